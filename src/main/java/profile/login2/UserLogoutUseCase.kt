/*
 * Rx form of the logout that emits no items and completes once local session state has been reset.
 * The remote logout call is started fire-and-forget on the IO scheduler, with errors logged and
 * replaced. Local cleanup runs synchronously on whichever thread subscribes, in the same order as
 * SuspendedUserLogoutUseCase.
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
import com.facebook.login.LoginManager
import it.mivenia.android.database.ImmoContentProvider
import it.mivenia.android.domain.BaseUseCase
import repository.RxDataSource
import j40.j_2
import rx.Observable
import rx.schedulers.Schedulers

class UserLogoutUseCase internal constructor(
    private val contentResolver: ContentResolver,
    private val localStorage: AppSettings,
    private val socialSession: SocialSession?,
    private val userManager: UserManager,
    private val profileRepository: RxDataSource,
    private val pushManager: PushManager,
    private val sessionStore: LocationProvider,
    private val userLifecycleListeners: List<UserStateListener>
) : BaseUseCase<Void?>() {
    public override fun createObservable(): j_2<Void?> {
        // onErrorReturn logs a failed request and turns it into a normal Unit emission, so the
        // bare subscribe() below never receives an error it cannot handle.
        val logoutRequest: Observable<Unit> = profileRepository.getAll().onErrorReturn(
            LogoutErrorHandler.LOGOUT_ERROR_HANDLER
        ).subscribeOn(Schedulers.io())
        // Observable.create runs this block on every subscription, so subscribing twice repeats
        // the whole logout.
        return j_2.of(Observable.create<Void?> { subscriber ->
            // The remote logout runs on its own, the local session is ended anyway
            logoutRequest.subscribe()
            socialSession?.signOut()
            sessionStore.clear()
            contentResolver.notifyChange(ImmoContentProvider.loginUri, null as ContentObserver?)
            if (localStorage.getFacebookAppId().length > 0) {
                LoginManager.getInstance().logOut()
            }
            userManager.clearTrackingSession()
            userManager.switchToAnonymousUser()
            contentResolver.notifyChange(ImmoContentProvider.userUri, null as ContentObserver?)
            contentResolver.notifyChange(ImmoContentProvider.adUri, null as ContentObserver?)
            contentResolver.notifyChange(ImmoContentProvider.searchUri, null as ContentObserver?)
            pushManager.unregisterToken()
            userLifecycleListeners.forEach { listener -> listener.onSessionReset() }
            // Completion is signalled only after every listener has run; no onNext is ever
            // emitted.
            subscriber.onCompleted()
        })
    }
}
