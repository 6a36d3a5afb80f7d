/*
 * Puts together a DeferredAction for publishing: LoginPublishAction is the onAction step and
 * PublishAccessResultHandler the onResult step. Both share the same access event and activity, and
 * the user manager serves as the session provider.
 */
package app.main

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import app.analytics2.EntryPoint
import app.listing.ListingDataAlt
import app.session.api.UserSession.UserManagerImpl
import profile.login.DeferredAction

class PublishAdActionDelegate(
    activity: ComponentActivity,
    userManager: UserManagerImpl,
    origin: EntryPoint,
    publishAccessEvent: ListingDataAlt,
    queryParams: Map<String, String>,
    loginLauncher: ActivityResultLauncher<Intent>,
    publishAction: () -> Unit
) :
    DeferredAction(
        sessionProvider = userManager,
        onAction = LoginPublishAction(
            publishAccessEvent,
            loginLauncher,
            activity,
            origin,
        ),
        onResult = PublishAccessResultHandler(
            publishAccessEvent, activity, publishAction
        ),
    )
