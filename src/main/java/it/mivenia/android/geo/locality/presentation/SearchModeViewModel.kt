/*
 * Exposes two StateFlows to the screen and turns its taps into navigation. Recent searches combine
 * a content-provider query flow, mapped through the search use case, with a count taken from the
 * search cache. Search modes come from a flow built on this view model. Both flows stay active
 * while collected and for five seconds after the last collector leaves, then stop until collected
 * again. Tap handlers go through navigateTo from the base class.
 */
package it.mivenia.android.geo.locality.presentation

import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsSink
import android.content.ContentResolver
import androidx.lifecycle.viewModelScope
import app.media.ContentQueryFlow
import app.locality.search.LocalitiesUiFlow
import app.locality.search.RecentSearchesCountCollector
import app.locality.search.RecentSearchesFlow
import app.locality.search.SearchModesFlow
import it.mivenia.android.database.ImmoContentProvider
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import app.main.RouteViewModel
import app.navigation.SearchDetail2
import app.navigation.SearchListRoute
import app.navigation.SelectPlaceRoute
import search.results.RowSearch
import search.GetSearchListUseCase
import search.SearchCacheHolder
import app.search.mapping.SearchRuntimeEnvironmentFactoryImpl
import app.search.mapping.SearchStoreProvider
import app.search.locality.GetSearchModesUseCase

class SearchModeViewModel(
    val source: GetSearchModesUseCase,
    val hasLocation: Boolean,
    localityRepositoryFactory: SearchRuntimeEnvironmentFactoryImpl,
    resolver: ContentResolver,
    searchRepository: GetSearchListUseCase,
    searchCacheHolder: SearchCacheHolder
) : RouteViewModel() {
    val analytics: AnalyticsSink = AnalyticsManager
    val localityRepository: SearchStoreProvider = localityRepositoryFactory

    /**
     * combine emits nothing until both inputs have emitted once, so collectors see NoSearches from
     * the initial value until then.
     */
    val recentSearchesState =
        combine(
            RecentSearchesFlow(
                contentQueryFlow = ContentQueryFlow(
                    resolver = resolver,
                    uri = ImmoContentProvider.searchUri,
                    notifyForDescendants = false
                ),
                searchRepository = searchRepository
            ),
            RecentSearchesCountCollector(searchCacheHolder)
        ) { initialSearches, totalSearchCount ->
            // At most three recent searches are shown; the flag tells whether there are more
            if (initialSearches.isNotEmpty()) {
                // For example, 5 searches with a count of 5 show the first three plus the show-all
                // button; a count of 3 hides the button.
                LocalitySearchState.WithSearches(
                    searches = initialSearches.take(3),
                    isShowAllButtonVisible = totalSearchCount > 3
                )
            } else {
                // An empty list gives NoSearches even when the cached count is above zero.
                LocalitySearchState.NoSearches
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = LocalitySearchState.NoSearches
        )

    /**
     * Stays Loading until the mode flow first emits; that flow receives this view model as its
     * context.
     */
    val searchModeState =
        LocalitiesUiFlow(
            localitiesFlow = SearchModesFlow(context = this)
        ).stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = SearchModeState.Loading
        )

    /** Opens the whole list of recent searches. */
    fun onRecentSearchesClick() = navigateTo(SearchListRoute)

    /** Opens the tapped recent search; a row without its search opens nothing. */
    fun onRecentSearchClick(item: Any?) {
        (item as? RowSearch)?.search?.let { navigateTo(SearchDetail2(it)) }
    }

    /** The search box opens the place search, as coming from the search input. */
    fun onSearchInputClick() = navigateTo(SelectPlaceRoute(isFromSearchInput = true))
}
