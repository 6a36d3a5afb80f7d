/*
 * Holds a deep link URL together with the collaborators needed to resolve and route it, exposed as
 * public properties so CheckDeepLinkCoroutine and MessagingUserInfoCoroutine can drive navigation
 * through it. UI state starts as UnknownState; the coroutines write the mutable flow while
 * observers read the read-only view. Two shared helpers either open the parsed URI in a browser or
 * turn a raw thread payload into a messaging screen.
 */
package deeplink.presentation

import android.net.Uri
import com.google.gson.Gson
import app.analytics2.AnalyticsManager
import app.analytics2.TrackingListener
import app.config2.AppSettings
import it.mivenia.android.domain.ListStorage
import it.mivenia.android.messaging.data.model.MessageThread
import it.mivenia.android.messaging.data.model.toThreadSummary
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.main.RouteViewModel
import logging.Log2
import deeplink.uri.UriFilter
import deeplink.uri.UriMatcher2
import app.navigation.MessagingThreadDetailRoute
import app.navigation.MessagingThreadListRoute
import app.navigation.WebBrowser
import app.session.api.UserManager
import app.deeplink2.GetMessagingUserInfoUseCase
import app.deeplink2.SuspendedURLResolverUseCase
import search.locality.SuggestionStore
import app.search.mapping.SearchManagerFactory
import app.search.mapping.SearchRuntimeEnvironmentFactoryImpl

class DeeplinkViewModel(
    val deeplinkUrl: String,
    val validator: UriFilter,
    val customUriHandler: UriMatcher2,
    val threadRepository: SuspendedURLResolverUseCase,
    val ecommerceTracker: TrackingListener,
    val userRepository: ListStorage,
    val sessionManager: UserManager,
    val searchRepository: AppSettings,
    val getMessagingUserInfoUseCase: GetMessagingUserInfoUseCase,
    val rowSearchMapperFactory: SearchManagerFactory,
    val searchRequestFactory: SearchRuntimeEnvironmentFactoryImpl,
    val gson: Gson,
    val uriResolver: SuggestionStore?,
) : RouteViewModel() {

    val analyticsTracker = AnalyticsManager.instance

    val uiState = MutableStateFlow<DeeplinkUiState>(DeeplinkUiState.UnknownState)

    val uiStateFlow = uiState.asStateFlow()

    /**
     * Parsed once at construction and reused by the fallback and by the search warning log.
     */
    val deeplinkUri: Uri = Uri.parse(deeplinkUrl)

    fun openFallback() {
        navigateTo(WebBrowser(deeplinkUri))
    }

    /**
     * Converts an arbitrary payload into a MessageThread by writing it to JSON and reading it back
     * with Gson, then summarises it for userId. Any exception along the way is logged and the user
     * lands on the thread list instead.
     */
    fun openMessagingThread(threadData: Any?, userId: String) {
        val thread = try {
            val threadObj: MessageThread = gson.toJson(threadData).let { threadResponse ->
                gson.fromJson(threadResponse, MessageThread::class.java)
            }
            threadObj.toThreadSummary(userId)
        } catch (err: Exception) {
            Log2.logException(TAG, err)
            null
        }
        if (thread != null) {
            navigateTo(MessagingThreadDetailRoute(thread))
        } else {
            navigateTo(MessagingThreadListRoute)
        }
    }

    companion object {
        /**
         * Shared by the coroutines in this package through their import, so all deep link logs
         * carry one tag.
         */
        internal const val TAG = "DeeplinkViewModel"
    }
}
