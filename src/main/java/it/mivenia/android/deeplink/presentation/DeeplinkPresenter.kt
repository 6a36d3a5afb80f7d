/*
 * Decides what to do with an incoming link URL: handle it inside the app, hand it to another app
 * or browser, or fall back to the home screen, then close the link screen. start() is the entry
 * point; it checks the matcher and the guest state, tracks supported links, and for links needing
 * more data starts the data loader with a callback that wraps this presenter. handleThreadDeeplink
 * turns link parameters into a message thread once the thread feature is enabled, the user is
 * verified and a messaging service id exists. onDestroy clears the loader and the disposables
 * holding pending callbacks.
 */
package it.mivenia.android.deeplink.presentation

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import ap.UriUtils
import at.ResultCallback
import bo.Logger
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import el.UserSession
import it.mivenia.android.domain.DataLoader
import it.mivenia.android.domain.FeatureFlags
import it.mivenia.android.domain.RuntimeEnvironmentCollectionTypeAdapterFactory
import it.mivenia.android.domain.SessionCheck
import it.mivenia.android.messaging.data.model.MessageThreadMapper
import it.mivenia.android.messaging.data.model.ThreadDto
import it.mivenia.android.utils.IntentUtils
import jg.JobScheduler
import ke.Configuration
import pd.EventTracker
import pd.Tracker
import qj.MessageThread
import qj.ThreadResult
import sm.ChatLauncher
import sm.ThreadRepository
import ua.ServiceKey
import ub.Disposables
import ue.DeeplinkMatcher
import ue.RouteHandler
import ze.DeeplinkDataCallback
import ze.DeeplinkView
import ze.Presenter

class DeeplinkPresenter(
    private val view: DeeplinkView,
    private val url: String,
    private val linkMatcher: DeeplinkMatcher,
    private val routeHandler: RouteHandler,
    private val dataLoader: DataLoader<Map<String, Any>>,
    private val tracker: Tracker,
    private val packageManager: PackageManager,
    private val referrer: String,
    private val sessionCheck: SessionCheck,
    private val userSession: UserSession,
    private val configuration: Configuration,
    private val disposables: Disposables,
    private val eventTracker: EventTracker,
    private val threadRepository: ThreadRepository,
    private val chatLauncher: ChatLauncher,
    private val jobScheduler: JobScheduler
) : Presenter {

    /**
     * Parsed once from url; start and openDeeplink both read this same instance.
     */
    private val uri: Uri = Uri.parse(url)
    /**
     * Used only to turn the loosely typed thread parameters into a ThreadDto.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapterFactory(RuntimeEnvironmentCollectionTypeAdapterFactory())
        .create()

    override fun start() {
        // Unsupported links and every link opened by a guest take this branch. A thread link then
        // just closes for a guest, goes home for a signed-in user, and any other link is handed
        // outside the app before closing.
        if (!linkMatcher.isSupported(uri) || userSession.isGuest) {
            if (UriUtils.isThreadUri(uri)) {
                if (userSession.isGuest) {
                    view.close()
                } else {
                    closeDeeplink()
                }
            } else {
                openDeeplink()
                view.close()
            }
        } else {
            // Only supported links opened by a non-guest user are tracked.
            tracker.trackDeeplink(url)

            val uri = this.uri
            // A valid session ends handling here; search is opened and the view closed only when
            // the feature flag is set, otherwise the method returns with the view left open.
            if (sessionCheck.isValid) {
                if (FeatureFlags.instance.isNewFeature) {
                    view.openSearch()
                    view.close()
                }
                return
            }
            if (linkMatcher.isHomeLink(uri)) {
                closeDeeplink()
                return
            }
            // Thread links are passed to the route handler and then the home screen is opened
            // underneath.
            if (UriUtils.isThreadUri(uri)) {
                routeHandler.handle(uri)
                closeDeeplink()
                return
            }

            // All remaining supported links load their data asynchronously; the callback receives
            // this presenter to continue.
            dataLoader.load(DeeplinkDataCallback(this))
        }
    }

    fun closeDeeplink() {
        view.openHome()
        view.close()
    }

    class CannotOpenDeeplinkException : Exception()

    /**
     * Tries the activities that can view the URI, letting IntentUtils pick one with the referrer;
     * if none fits, it resolves the same URI against the activities answering the browser probe
     * with no referrer, and shows CannotOpenDeeplinkException when both attempts yield nothing.
     */
    fun openDeeplink() {
        val packageManager = this.packageManager // cache for later
        val uri = this.uri // cache for later
        val referrer = this.referrer // cache for later

        val launcherProbeIntent = IntentUtils.BROWSER_PROBE
        val deeplinkIntent = Intent(Intent.ACTION_VIEW, uri)

        val deeplinkIntentList = packageManager.queryIntentActivities(deeplinkIntent, 0)
        val targetedIntent: Intent? = IntentUtils.resolveIntent(packageManager, deeplinkIntent, deeplinkIntentList, referrer)

        if (targetedIntent != null) {
            view.openIntent(targetedIntent)
        } else {
            // Second attempt: the candidate list comes from the browser probe intent, but the
            // intent being resolved is still the deeplink one.
            val browserIntentList = packageManager.queryIntentActivities(launcherProbeIntent, 0)
            val resolvedIntent = IntentUtils.resolveIntent(packageManager, deeplinkIntent, browserIntentList, null)
            if (resolvedIntent != null) {
                view.openIntent(resolvedIntent)
            } else {
                view.showError(CannotOpenDeeplinkException())
            }
        }
    }

    fun handleThreadDeeplink(params: Map<String, Any>, component: String?, component2: String?) {
        val currentUser = userSession.currentUser()
        val serviceId = currentUser?.getServiceId(ServiceKey.MESSAGING_SERVICE_ID)
        val threadData = params["thread"]

        // Checks run in order: feature off or no user opens the link outside, an unverified user
        // sees the unavailable message, a missing service id waits for a callback, and only then
        // is the thread data used.
        if (!configuration.isThreadEnabled || currentUser == null) {
            openDeeplink()
        } else if (!currentUser.isVerified) {
            view.showThreadUnavailable()
        } else if (serviceId == null) {
            // The callback ignores each result; on completion the whole method runs again with the
            // same arguments, so a still-missing id takes this branch again, while an error opens
            // the link outside the app.
            disposables.add(object : ResultCallback<ThreadResult> {
                override fun onError(e: Throwable) {
                    openDeeplink()
                }

                override fun onNext(threadResult: ThreadResult) {
                }

                override fun onComplete() {
                    handleThreadDeeplink(params, component, component2)
                }
            })
        } else if (threadData != null) {
            var thread: MessageThread? = null
            try {
                // The raw map is serialized back to JSON and parsed again, giving Gson typed
                // fields to fill; any failure here or in mapping is logged and leaves thread null,
                // which shows the unavailable message.
                val threadDto = gson.fromJson(gson.toJson(threadData), ThreadDto::class.java)
                thread = MessageThreadMapper.map(threadDto, serviceId)
            } catch (e: Exception) {
                Logger.error("DeeplinkPresenter", e)
            }

            if (thread != null) {
                view.openThread(thread)
            } else {
                view.showThreadUnavailable()
            }
        } else {
            view.showThreadUnavailable()
        }
    }

    /**
     * Clearing both stops pending loader and thread callbacks from reaching the view after it is
     * gone.
     */
    override fun onDestroy() {
        dataLoader.clear()
        disposables.clear()
    }
}
