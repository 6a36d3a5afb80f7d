/*
 * Routes an incoming deep link without showing a screen of its own. The view model is built from
 * the intent's data string, and its route and UI-state flows are collected. onCreate then picks a
 * destination from four inputs: the validator, the agent state, the first-run flag and the URI
 * matcher. Simple cases navigate at once through navigateTo. Every other URL is handed to
 * CheckDeepLinkCoroutine on the view model's scope.
 */
package it.mivenia.android.deeplink.presentation

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.main.BaseActivity
import com.google.gson.GsonBuilder
import com.google.gson.internal.d_2
import deeplink.presentation.DeeplinkViewModel
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.domain.RuntimeEnvironmentCollectionTypeAdapterFactory
import kotlinx.coroutines.launch
import logging.Log2 as Log
import app.navigation.HomePageRoute
import app.navigation.MainRoute
import app.navigation.NavEvent
import app.navigation.OnBoardingRoute
import app.deeplink2.GetMessagingUserInfoUseCase
import app.deeplink2.SuspendedURLResolverUseCase
import app.providers.ServiceFactory
import app.session.api.UserProviders
import app.settings.AppPreferences
import app.util.viewModelFactory
import deeplink.presentation.CheckDeepLinkCoroutine
import deeplink.presentation.collectRouteDestination
import deeplink.presentation.collectUiStates
import messaging.MessagingEngines
import search.SearchUtils
import search.wiring.createSearchCache
import search.wiring.createSearchRepository

class DeeplinkActivity : BaseActivity() {

    /**
     * viewModels is lazy, and the factory only runs when no view model is stored for this activity
     * yet. After a recreation, the URL read from the first intent is kept.
     */
    val viewModel by viewModels<DeeplinkViewModel>(factoryProducer = {
        viewModelFactory(this) {
            // A missing data string becomes "", which onCreate treats as an invalid link and
            // answers by going back.
            val uri = intent.dataString.orEmpty()
            // One session manager is shared by the view model and the messaging use case, so both
            // see the same agent state.
            val sessionManager = UserProviders.createUserManager(this@DeeplinkActivity)
            DeeplinkViewModel(
                deeplinkUrl = uri,
                validator = AppProvider.provider.getDeeplinkValidator(),
                customUriHandler = AppProvider.provider.resolveDeeplinkValidator(this@DeeplinkActivity),
                threadRepository = SuspendedURLResolverUseCase(
                    uri,
                    SearchUtils.createRemoteSource(this@DeeplinkActivity)
                ),
                ecommerceTracker = AppProvider.trackingListener,
                userRepository = AppPreferences(this@DeeplinkActivity),
                sessionManager = sessionManager,
                searchRepository = AppProvider.config,
                getMessagingUserInfoUseCase = GetMessagingUserInfoUseCase(
                    MessagingEngines.createFromService(MessagingEngines.messagingServiceLazy.value),
                    sessionManager
                ),
                rowSearchMapperFactory = createSearchCache(this@DeeplinkActivity),
                searchRequestFactory = createSearchRepository(this@DeeplinkActivity),
                gson = GsonBuilder()
                    .registerTypeAdapterFactory(RuntimeEnvironmentCollectionTypeAdapterFactory())
                    .create(),
                uriResolver = ServiceFactory.provideResultsProvider(this@DeeplinkActivity, null)
            )
        }
    })

    override val layoutResId: Int get() {
        return 0
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Not used
    }

    override fun initListeners(savedInstanceState: Bundle?) {
        // Not used
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The collectors run in a coroutine that restarts each time the activity reaches CREATED
        // and is cancelled when it drops below it.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch { collectRouteDestination(this@DeeplinkActivity) }
                launch { collectUiStates(this@DeeplinkActivity) }
            }
        }

        // The view model is first created here, so the factory above reads the intent at this
        // point.
        viewModel.apply {
            val url = deeplinkUrl
            if (url.isEmpty()) {
                Log.logErrorWithCause(
                    TAG,
                    "Invalid deeplink URL",
                    null
                )
                navigateTo(NavEvent.Back)
                return@apply
            }
            when {
                // This branch covers links the validator won't open and any link opened by an
                // agent. Agents never reach the tracking or onboarding steps below.
                !validator.shouldOpen(deeplinkUri) || sessionManager.isAgent() -> when {
                    // When d_2.v accepts the URI, the result depends on the agent state: an agent
                    // goes back and anyone else lands on the home page. Every other URI here takes
                    // the fallback.
                    d_2.v(deeplinkUri) -> {
                        if (sessionManager.isAgent()) {
                            navigateTo(NavEvent.Back)
                        } else {
                            navigateTo(HomePageRoute)
                        }
                    }
                    else -> {
                        openFallback()
                    }
                }
                else -> {
                    // The URL is reported only for links that will be routed, before any
                    // destination is chosen.
                    ecommerceTracker.onUrlOpened(url)

                    when {
                        // First run is checked before shouldIgnore, so an ignored link on first
                        // launch still leads to onboarding. If searchRepository is not ready, this
                        // branch navigates nowhere.
                        userRepository.isFirstExecution -> {
                            if (searchRepository.isReady()) {
                                navigateTo(OnBoardingRoute)
                            }
                        }
                        validator.shouldIgnore(deeplinkUri) -> {
                            navigateTo(HomePageRoute)
                        }
                        d_2.v(deeplinkUri) -> {
                            // A URI that d_2.v accepts opens MainRoute unless the custom handler
                            // matches it; a match goes back instead.
                            if (!customUriHandler.matches(deeplinkUri)) {
                                navigateTo(MainRoute)
                            } else {
                                navigateTo(NavEvent.Back)
                            }
                        }
                        else -> {
                            // Only this branch resolves the link asynchronously. Running on
                            // viewModelScope lets the work outlive a configuration change of the
                            // activity.
                            viewModelScope.launch { CheckDeepLinkCoroutine(this@apply)() }
                        }
                    }
                }
            }
        }
    }

    private companion object {
        private const val TAG = "DeeplinkViewModel"
    }
}
