/*
 * Asks the user to confirm deleting the selected search and tells a SearchActionListener the
 * outcome. The positive button goes through DeleteConfirmListener. Every dismissal then reports
 * onDismissCancelled to whatever deleteListener still holds.
 */
package app.search.async

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.core2.DialogUtils
import lu.lorbevan.android.R

class SearchDeleteDialog : DialogFragment() {

    companion object {
        const val NO_SELECTION = 0
    }

    var deleteListener: SearchActionListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The host context is checked before the parent fragment; when neither implements
        // SearchActionListener, no one is notified.
        val actionListener = if (context is SearchActionListener) {
            context as SearchActionListener
        } else if (parentFragment is SearchActionListener) {
            parentFragment as SearchActionListener
        } else {
            null
        }

        deleteListener = actionListener

        return DialogUtils.createDialogBuilder(context)
            .setTitleResId(R.string._conferma_eliminazione)
            .setMessageResId(R.string._eliminare_la_ricerca_selezionata_)
            .setPositiveButton(R.string._si, DeleteConfirmListener(this))
            .setNegativeButton(R.string._no, null)
            .builder.create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        deleteListener?.onDismissCancelled()
    }
}
