/*
 * Implements the silent-login hook by building a user lifecycle from the context and app
 * providers, then logging out through it.
 */
package app.core2

import android.content.Context
import app.session.api.UserProviders
import it.mivenia.android.domain.AppProvider
import profile.login.SilentLoginSource
import sync.SyncFactory

class SearchSyncTask(val context: Context) : SilentLoginSource {
    override suspend fun silentLogin() {
        val appConfig = AppProvider.appSettings()
        val contentResolver = context.contentResolver
        val userManager = UserProviders.createUserManager(context)
        val sessionManager = UserProviders.createSessionManager(context)
        val syncDependencies = SyncFactory.createSyncDependencies(context)
        val userListeners = AppProvider.getUserStateListeners()

        // Each call constructs fresh managers and a fresh repository, passes null as the third
        // lifecycle argument, and invokes only logout.
        UserProviders.createUserLifecycle(
            contentResolver,
            appConfig,
            null,
            userManager,
            UserProviders.createUserRepository(context),
            sessionManager,
            syncDependencies,
            userListeners
        ).logout()
    }
}
