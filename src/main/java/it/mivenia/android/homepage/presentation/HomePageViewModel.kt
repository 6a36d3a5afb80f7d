/*
 * Builds the home page state from the current user. Each section flow starts from the non-null
 * users emitted by the user DAO, reruns its use case for every new user through flatMapLatest, and
 * is shared as a StateFlow that begins in Unknown. lastAdsState combines the four section states
 * with the user to decide whether the page is empty, then passes that flag to the toggle use case.
 * Clicks on search rows become analytics events, followed by a launch event built from fetched
 * results.
 */
package it.mivenia.android.homepage.presentation

import androidx.lifecycle.viewModelScope
import app.ui.model.AdUiModel
import app.home.analytics.HomeRecentSearchClickedEvent
import app.home.analytics.HomeSavedSearchClickedEvent
import app.homepage.interactor.RecentAdsUseCase
import app.homepage.interactor.SearchListUseCase
import app.homepage.interactor.ShowCaseUseCase
import it.mivenia.android.search.data.entity.Search
import search.results.RowSearch
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.filterNotNull
import app.main.RouteViewModel
import messages.UnavailableMessage
import app.ads.domain.SavedAdsDependencies
import app.search.mapping.SearchStoreProvider as SearchRuntimeEnvironmentFactory
import app.search.mapping.SearchRuntimeEnvironmentFactoryImpl
import app.search2.SearchLaunchedEvent
import app.session.UserRepository
import homepage.collectors.*
import kotlinx.coroutines.flow.flow
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsSink
import app.analytics2.EntryPoint
import app.analytics2.TrackingListener

@Suppress("LongParameterList")
@OptIn(ExperimentalCoroutinesApi::class)
class HomePageViewModel(
    val ecommerceTracker: TrackingListener,
    storeProvider: SearchRuntimeEnvironmentFactoryImpl,
    private val isAdsEnabled: Boolean,
    userRepository: UserRepository,
    visible: Boolean,
    listUseCase: SearchListUseCase,
    recentListUseCase: RecentAdsUseCase,
    adsListUseCase: SavedAdsDependencies,
    savedListUseCase: SearchListUseCase,
    toggleUseCase: ShowCaseUseCase,
) : RouteViewModel() {
    /**
     * Tracking goes to the AnalyticsManager object itself, and ShowAllClickHandler also tracks
     * through this property.
     */
    val actionChannel: AnalyticsSink = AnalyticsManager

    private val storeProvider: SearchRuntimeEnvironmentFactory = storeProvider

    /**
     * This is the common upstream of the four section flows and of the combine in lastAdsState.
     * Null emissions are dropped, so every downstream step receives a user.
     */
    val adsSource = userRepository.userDao.getAllUsers().filterNotNull()

    /**
     * flatMapLatest cancels the load for the previous user when a new one arrives.
     * WhileSubscribed(5000) keeps the upstream running for five seconds after the last collector
     * leaves, so a collector that returns within that time does not restart the load.
     */
    val adsStateFlow: StateFlow<AdsVisibilityState> = MapSavedAdsFlow(adsSource
        .flatMapLatest { flow { UserFlatMapLatest(this, it, adsListUseCase).transform() }.catch { } })
        .catch { }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), AdsVisibilityState.Unknown)

    val adsListStateFlow: StateFlow<AdsListState> =
        RecentAdsMapFlow(adsSource
            .flatMapLatest { flow { UserIdsFlatMapLatest(this, it, recentListUseCase).transform() }.catch { } })
            .catch { }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), AdsListState.Unknown)

    val showAllStateFlow: StateFlow<SearchesState> = SavedSearchesFlow(adsSource
        .flatMapLatest { flow { savedAdsFlatMapLatest(it, savedListUseCase) }.catch { } }, this)
        .catch { }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), SearchesState.Unknown)

    val searchesStateFlow: StateFlow<SearchListState> = RecentSearchesFlow(adsSource
        .flatMapLatest { flow { recentAdsFlatMapLatest(it, listUseCase) }.catch { } }, this)
        .catch { }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), SearchListState.Unknown)

    // True when every section the user can see is empty
    val lastAdsState: StateFlow<AdsSectionState> = LastAdsFlow(combine(
        adsStateFlow,
        adsListStateFlow,
        showAllStateFlow,
        searchesStateFlow,
        adsSource,
    ) { adsState, adsListState, showAllState, searchesState, user ->
        val hasNoAds = adsState == AdsVisibilityState.NoAds
        // The flag is true only when every checked section is in its empty state, and Unknown or a
        // with-items state counts as not empty. For example, a signed-in user whose adsState is
        // still Unknown gets false even if the other three are empty. A signed-out user is judged
        // on adsListState and searchesState alone.
        val hasNoVisibleAds = adsListState == AdsListState.NoAds
        val hasNoSavedAds = showAllState == SearchesState.NoSearches
        val hasNoSavedSearches = searchesState == SearchListState.NoSearches
        if (user.isAuthenticated()) {
            hasNoAds && hasNoVisibleAds && hasNoSavedAds && hasNoSavedSearches
        } else {
            hasNoVisibleAds && hasNoSavedSearches
        }
    }
        .flatMapLatest { flow { adsToggleFlatMapLatest(it, toggleUseCase) }.catch { } })
        .catch { }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), AdsSectionState.Unknown)

    /**
     * This value and adsEnabledState below are fixed at construction, since no mutable reference
     * to either flow is kept.
     */
    val toolbarVisibleState = MutableStateFlow(visible).asStateFlow()

    /**
     * Null means no message is pending, and snackBarState exposes this flow read-only.
     */
    internal val snackBarMutable = MutableStateFlow<UnavailableMessage?>(null)
    internal val snackBarState = snackBarMutable.asStateFlow()

    val adsEnabledState = MutableStateFlow(value = isAdsEnabled).asStateFlow()

    fun sendSearchEvent(
        channel: AnalyticsSink,
        search: Search,
        entryPoint: EntryPoint,
    ) {
        // use closes the store after fetchResults returns or throws. The launch event is tracked
        // only when the fetched results are non-null.
        storeProvider.getStore().use { store ->
            store.fetchResults(search, search.pushSettings)
        }?.let { results ->
            channel.track(SearchLaunchedEvent(results, entryPoint))
        }
    }

    /**
     * Rows without a search are ignored, as are statuses other than 4 and 2.
     */
    fun onSearchItemClick(position: Int, search: RowSearch) {
        search.search?.run {
            when (status) {
                4 -> {
                    actionChannel.track(HomeSavedSearchClickedEvent(position))
                    sendSearchEvent(actionChannel, this, EntryPoint.HomeSaved)
                }

                2 -> {
                    actionChannel.track(HomeRecentSearchClickedEvent(position))
                    sendSearchEvent(actionChannel, this, EntryPoint.HomeRecents)
                }

                else -> {
                    // Nothing to do.
                }
            }
        }
    }
}
