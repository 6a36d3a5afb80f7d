/*
 * Registers and unregisters the push token, reading the stored token from the package's gcm shared
 * preferences. Both actions are gated on RemoteSettings.isDeepLinkEnabled. The use cases come from
 * factory lambdas, so each call builds a new use case.
 */
package search2

import android.content.Context
import app.config2.RemoteSettings
import app.push2.TokenRegistrationUseCase
import app.push2.TokenLogoutUseCase
import app.session.api.UserSession
import logging.Log2

class PushManager(
    private val context: Context,
    private val settings: RemoteSettings,
    private val userSource: UserSession.UserManagerImpl,
    private val tokenRegistrar: (String) -> TokenRegistrationUseCase,
    private val gcmTokenClient: () -> TokenLogoutUseCase,
) : SearchSyncApi {

    override fun unregisterToken() {
        val prefs = context.getSharedPreferences(
            "${context.packageName}_gcm_prefs",
            Context.MODE_MULTI_PROCESS or Context.MODE_PRIVATE,
        )
        val token = prefs.getString("pref_gcm_token", "")
        if (token != null) {
            val pushEnabled = settings.isDeepLinkEnabled
            if (pushEnabled.not()) {
                Log2.info("PushManager", "Push Notifications disabled")
            }
            if (pushEnabled) {
                gcmTokenClient.invoke().execute(null)
            }
        }
    }

    override fun registerToken(id: String?) {
        // A null id stands for the token saved by onNewToken.
        val token = id ?: context.getSharedPreferences(
            "${context.packageName}_gcm_prefs",
            Context.MODE_MULTI_PROCESS or Context.MODE_PRIVATE,
        ).getString("pref_gcm_token", "") ?: ""
        val user = userSource.currentUser
        val pushEnabled = settings.isDeepLinkEnabled
        if (pushEnabled.not()) {
            Log2.info("PushManager", "Push Notifications disabled")
        }
        // Registration also needs a current user for whom isAnonymousAllowed is false. When the
        // flag is off, the method only logs and makes no registration call.
        if (pushEnabled && user != null && user.isAnonymousAllowed().not()) {
            tokenRegistrar.invoke(token).execute(null)
        }
    }
}
