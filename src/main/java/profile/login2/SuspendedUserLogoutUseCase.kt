/*
 * Logs the user out inside a coroutine. The remote logout request runs as a launched child job,
 * while local session state is torn down on the IO dispatcher. Local cleanup neither waits for nor
 * reads the remote result, and coroutineScope makes logout() return only after both have finished.
 */
package profile.login2

import android.content.ContentResolver
import android.database.ContentObserver
import app.auth.SocialSession
import app.config2.AppSettings
import location.LocationProvider
import app.session.api.UserManager
import app.session.api.UserStateListener
import search2.PushManager
import app.util.awaitResult
import com.facebook.login.LoginManager
import it.mivenia.android.database.ImmoContentProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Log2
import repository.RxDataSource

class SuspendedUserLogoutUseCase(
    private val localStorage: AppSettings,
    private val userManager: UserManager,
    private val contentResolver: ContentResolver,
    private val pushManager: PushManager,
    private val sessionStore: LocationProvider,
    private val socialSession: SocialSession?,
    private val userLifecycleListeners: List<UserStateListener>,
    private val profileRepository: RxDataSource

) {
    private val ioDispatcher = Dispatchers.IO

    suspend fun logout() = coroutineScope {

        launch(ioDispatcher) {
            awaitResult(profileRepository.getAll())
            // Se la chiamata è fallita, provo comunque a terminare la sessione in locale!
        }
        withContext(ioDispatcher) {
            socialSession?.signOut()
            sessionStore.clear()
            // Login observers are notified right after the session store is cleared, before the
            // user switch.
            val changed = ImmoContentProvider.loginUri
            contentResolver.notifyChange(changed, null as ContentObserver?)
            // An empty Facebook app id skips the Facebook SDK logout.
            if (localStorage.getFacebookAppId().length > 0) {
                Log2.debug("SuspendedUserLogoutUseCase", "Closing facebook active session")
                LoginManager.getInstance().logOut()
            }

            // The tracking session is cleared before switching to the anonymous user; the user, ad
            // and search URIs are notified after the switch, so observers see the anonymous user.
            userManager.clearTrackingSession()
            userManager.switchToAnonymousUser()
            contentResolver.notifyChange(ImmoContentProvider.userUri, null as ContentObserver?)
            contentResolver.notifyChange(ImmoContentProvider.adUri, null as ContentObserver?)
            contentResolver.notifyChange(ImmoContentProvider.searchUri, null as ContentObserver?)
            // Unregistering push and calling each listener's onSessionReset come last, once the
            // anonymous user is in place.
            pushManager.unregisterToken()
            userLifecycleListeners.forEach { listener -> listener.onSessionReset() }
        }
    }

}
