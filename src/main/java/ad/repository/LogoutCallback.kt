/*
 * Runs one of three jobs chosen by kind, and target and target2 are cast to different types in
 * each branch. Kind 0 hands each stored ad of a user to d. Kind 1 performs a full logout through a
 * UserLogoutUseCase. Any other kind hands a user's saved searches to d as one list. The logout
 * branch calls m on the given flow first, then clears sessions, switches to the anonymous user,
 * notifies content observers and listeners, and ends with b without calling d.
 */
package ad.repository

import app.search4.SearchRepository
import it.mivenia.android.ad.data.AdDiskRepository
import it.mivenia.android.database.ImmoContentProvider
import it.mivenia.android.model.entity.User
import logging.Log2
import profile.login2.UserLogoutUseCase

class LogoutCallback(
    private val kind: Int,
    private val target: Any?,
    private val target2: Any?
) : j40.j_2.a_2 {

    override fun c(o: Any?) {
        val subscriber = o as j40.y_2<Any?>
        when (kind) {
            0 -> {
                val repository = target as AdDiskRepository
                val userAccount = target2 as User
                subscriber.g()
                val userAds = repository.localDataSource.getUserAds(userAccount)
                for (each in userAds) {
                    subscriber.d(each)
                }
                subscriber.b()
            }
            1 -> {
                val flow = target as j40.j_2<Any?>
                val tracer = target2 as UserLogoutUseCase
                subscriber.g()
                flow.m(r40.b_2(m40.c_2.a, r40.d_2.a))
                tracer.socialSession?.signOut()

                tracer.sessionStore.clear()
                // notify content provider observers
                val endSyncUri = ImmoContentProvider.syncEndUri
                val resolver = tracer.contentResolver
                resolver.notifyChange(endSyncUri, null)

                // facebook session should be closed too
                if (tracer.localStorage.facebookToken.length > 0) {
                    Log2.debug("UserLogoutUseCase", "Closing facebook active session")
                    com.facebook.login.LoginManager.getInstance().logOut()
                }
                val userManager = tracer.userManager
                userManager.clearTrackingSession()
                // Tracking is cleared before the switch to the anonymous user, and the user, ad
                // and search URIs are notified only after the switch, so any observer that reloads
                // reads the anonymous user's data.
                userManager.switchToAnonymousUser()
                val userUri = ImmoContentProvider.userUri
                resolver.notifyChange(userUri, null)

                resolver.notifyChange(ImmoContentProvider.adUri, null)
                resolver.notifyChange(ImmoContentProvider.searchUri, null)
                tracer.pushManager.unregister()
                // Every registered listener gets onSessionReset, and this happens after push
                // unregistration.
                for (userListener in tracer.userLifecycleListeners) {
                    userListener.onSessionReset()
                }
                subscriber.b()
            }
            else -> {
                val searchRepository = target as SearchRepository
                val localUser = target2 as User
                subscriber.g()
                val searches = searchRepository.localDataSource.getSearchesForUser(localUser)
                // Unlike kind 0, the searches go to d as one list rather than one call per item.
                subscriber.d(searches)
                subscriber.b()
            }
        }

    }

}
