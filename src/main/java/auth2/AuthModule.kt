/*
 * Builds a ReviewPolicyImpl from a context and settings. It creates a user manager, wraps one-tap
 * preferences in a OneTapClock and wraps the settings in AppSettingsFlag. Each call creates fresh
 * instances of all of them.
 */
package auth2

import android.content.Context
import app.config2.AppSettings
import app.review2.AppSettingsFlag
import app.review2.ReviewPolicyImpl
import app.session.api.UserProviders
import rennotec.OneTapClock
import rennotec.OneTapPreferences

object AuthModule {

    fun create(
        context: Context,
        settings: AppSettings
    ): ReviewPolicyImpl {
        val userManager = UserProviders.createUserManager(context)
        val oneTapPreferences = OneTapPreferences(context)
        val oneTapTokenStorage = OneTapClock(oneTapPreferences)
        val appSettingsFlag = AppSettingsFlag(settings)
        return ReviewPolicyImpl(
            userManager,
            oneTapTokenStorage,
            appSettingsFlag
        )
    }
}
