/*
 * Creates progress dialogs and a thin wrapper over MaterialAlertDialogBuilder. Callers configure a
 * DialogBuilder through its setters, then call showDialog, which builds and shows the dialog in
 * one step. Every setter forwards to the one wrapped builder, so a later call to the same setter
 * overwrites an earlier one.
 */
package app.core2

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

object DialogUtils {

    fun createProgressDialog(context: Context): ProgressDialog {
        return ProgressDialog(context)
    }

    /**
     * A null context throws NullPointerException at the !! operator before any builder is made.
     */
    fun createDialogBuilder(context: Context?): DialogBuilder {
        return DialogBuilder(context!!);
    }

    class DialogBuilder(context: Context) {
        val builder: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(context)

        /**
         * This setter and the next three return Unit, unlike the apply-based ones below, so they
         * cannot continue a call chain.
         */
        fun setMessage(message: String?) {
            builder.setMessage(message)
        }

        fun setTitle(@StringRes title: Int) {
            builder.setTitle(title)
        }

        fun setTitle(title: String) {
            builder.setTitle(title)
        }

        fun setMessage(@StringRes message: Int) {
            builder.setMessage(message)
        }

        /** setTitle and setMessage under the names most dialogs call them by. */
        fun setTitleResId(@StringRes title: Int) = apply { setTitle(title) }

        fun setMessageResId(@StringRes message: Int) = apply { setMessage(message) }

        fun setCancelable(cancelable: Boolean) = apply {
            builder.setCancelable(cancelable)
        }

        fun setPositiveButton(@StringRes text: Int, listener: DialogInterface.OnClickListener?) = apply {
            builder.setPositiveButton(text, listener)
        }

        fun setNegativeButton(@StringRes text: Int, listener: DialogInterface.OnClickListener?) = apply {
            builder.setNegativeButton(text, listener)
        }

        /**
         * Each call creates a new AlertDialog from the builder's current state and shows it before
         * returning it, so calling twice shows two dialogs.
         */
        fun showDialog(): AlertDialog {
            val dialog = builder.create()
            dialog.show()
            return dialog
        }
    }
}
