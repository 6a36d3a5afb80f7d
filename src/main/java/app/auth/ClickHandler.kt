/*
 * Runs one of four dialog-button actions chosen by kind: rebuilding a content dialog's view,
 * submitting feedback, opening this app's system settings page, or showing a login error. Each
 * branch casts target to its own type, so a kind paired with the wrong target throws
 * ClassCastException.
 */
package app.auth

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import feedback2.SendFeedbackFragment
import it.mivenia.android.geo.locality.presentation.SelectLocalityActivity
import logging.Log2
import registration.RegistrationFragment

/** Dialog click listener whose action is chosen by [kind]; [target] is the screen it acts on. */
class ClickHandler(
    val target: Any,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val fragment = target as ContentDialogFragment
                val view = fragment.createContentView(false)
                fragment.dialog?.setContentView(view)
                // Restores only after the new view is installed, and skips when pendingState is
                // null.
                fragment.pendingState?.let { fragment.restoreState(it) }
            }
            1 -> (target as SendFeedbackFragment).submitFeedback()
            2 -> {
                val activity = target as SelectLocalityActivity
                try {
                    val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
                    // The package URI picks which app's details page opens.
                    intent.data = Uri.fromParts("package", activity.packageName, null)
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Log2.logErrorWithCause("SelectLocalityActivity", "Cannot open app's settings activity", e)
                }
            }
            else -> { (target as RegistrationFragment).activityCallback?.showLoginError() }
        }
    }
}
