/*
 * Runs when publishing needs a login: it records the publish access event on the shared analytics
 * sink, then opens the login screen through the given result launcher with this activity and
 * origin.
 */
package app.main

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsSink
import app.analytics2.EntryPoint
import activityresult.launchSafely
import app.listing.ListingDataAlt
import it.mivenia.android.profile.login.LoginActivity

class LoginPublishAction(
    private val publishAccessEvent: ListingDataAlt,
    private val loginLauncher: ActivityResultLauncher<Intent>,
    private val activity: ComponentActivity,
    private val origin: EntryPoint
) : () -> Boolean {
    private val accessEvent: AnalyticsSink = AnalyticsManager

    override fun invoke(): Boolean {
        accessEvent.track(publishAccessEvent)

        loginLauncher.launchSafely(
            LoginActivity.Launcher.createIntent(
                activity,
                0,
                origin,
                4
            ),
            activity
        )
        // The caller always gets false, whether or not the launch went through.
        return false
    }
}
