/*
 * Cancels the login web dialog whenever its Android dialog is cancelled.
 */
package app.login.dialog

import android.content.DialogInterface

class DialogCancelListener(private val dialog: LoginWebDialog) :
    DialogInterface.OnCancelListener {
    override fun onCancel(dialogInterface: DialogInterface) {
        dialog.cancel()
    }
}
