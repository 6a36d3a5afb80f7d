/*
 * Adds extensions that build a non-cancelable progress dialog with a fixed message from a
 * fragment, and show a configured dialog from any context.
 */
package app.core2

import android.app.ProgressDialog
import android.content.Context
import androidx.fragment.app.Fragment
import lu.lorbevan.android.R

fun Fragment.createProgressDialog(): ProgressDialog {
    val context = requireActivity()
    val progressDialog = DialogUtils.createProgressDialog(context)

    progressDialog.apply {
        setCancelable(false)
        setMessage(context.getString(R.string._caricamento___))
    }

    return progressDialog
}

fun Context.showDialog(builder: DialogUtils.DialogBuilder.() -> Unit) {
    val dialog = DialogUtils.createDialogBuilder(this)
    // The builder block runs before showDialog, so its settings are in place when the dialog
    // appears.
    dialog.builder()
    dialog.showDialog()
}
