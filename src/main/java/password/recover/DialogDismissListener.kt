package password.recover

import android.content.DialogInterface

/**
 * Error dialogs pass true and keep the screen open; the success dialog passes false.
 */
class DialogDismissListener(
    private val dismissible: Boolean,
    private val fragment: PasswordRecoverFragment
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, which: Int) {
        // Leaves the screen only when the dialog is not an error
        if (!dismissible) {
            fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
