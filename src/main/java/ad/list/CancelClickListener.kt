package ad.list

import android.content.DialogInterface

/**
 * Closes the dialog and does nothing else.
 */
class CancelClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
