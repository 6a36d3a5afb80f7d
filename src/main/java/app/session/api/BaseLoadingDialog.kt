/*
 * Builds a non-cancelable progress dialog for the given context through DialogUtils and sets its
 * message from a string resource as soon as a subclass is constructed.
 */
package app.session.api

import android.app.ProgressDialog
import android.content.Context
import app.core2.DialogUtils
import lu.lorbevan.android.R

abstract class BaseLoadingDialog(val context: Context)  {

    val progressDialog: ProgressDialog =
        DialogUtils.createProgressDialog(this.context)

    init {
        progressDialog.apply {
            setCancelable(false)
            setMessage(context.getResources().
                getString(R.string._caricamento___))
        }
    }
}
