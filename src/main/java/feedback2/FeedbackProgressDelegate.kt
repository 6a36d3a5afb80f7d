/*
 * Holds a context and a cancel callback, and builds the non-cancelable sending progress dialog
 * lazily, on first access.
 */
package feedback2

import android.app.ProgressDialog
import android.content.Context
import app.core2.DialogUtils
import lu.lorbevan.android.R

internal class FeedbackProgressDelegate(
    val context: Context,
    val onCancel: () -> Unit
) {
    val dialog: ProgressDialog by lazy {
        DialogUtils.createProgressDialog(context).apply {
            setMessage(this.context.getString(R.string._invio_in_corso___))
            setCancelable(false)
        }
    }
}
