package app.search.async

import android.content.DialogInterface
import app.analytics2.AnalyticsManager
import app.search2.ListRemovedSearchEvent

class DeleteConfirmListener(
    private val owner: SearchDeleteDialog
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val fragment = owner
        AnalyticsManager.track(ListRemovedSearchEvent.LIST_REMOVED_SEARCH)

        // Clearing the listener also makes the dialog's onDismiss skip its
        // deleteListener.onDismissCancelled() call after a confirmation.
        fragment.deleteListener?.onDismiss()
        fragment.deleteListener = null
    }
}
