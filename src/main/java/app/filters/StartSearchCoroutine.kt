/*
 * Builds a search from the current filters off the main thread, then decides what the filters
 * screen does with it. On success there are three outcomes. A manual location source leads to the
 * new search, with an analytics event that depends on whether the filters hash changed. Coming
 * from recent searches leads to editing the search. Otherwise the search is saved and notified. A
 * failure is only logged. StartSearchCoroutine wraps the function as a suspend lambda on a
 * CoroutineScope, so it can be passed as a launch block.
 */
package app.filters

import app.navigation.EditSearch
import app.navigation.NewSearch
import app.search2.SearchInfoSelectedEvent
import app.search2.SearchLaunchedEvent
import it.mivenia.android.domain.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Log2
import search.creation.CreateSearchFromCurrentFiltersLambda
import search.wiring.LocationSource

internal suspend fun CoroutineScope.startSearchCoroutine(
    viewModel: FiltersViewModel,
    forceRefresh: Boolean,
) {
        val searches = viewModel.filterCache
        val filtersManager = viewModel.filterManager
        // The current user must be set; a null user throws NullPointerException before any search
        // is built.
        val owner = viewModel.searchParams.currentUser!!
        val selectedLocation = viewModel.location
        // Creation runs on Dispatchers.Default, and the result is handled back in the calling
        // context.
        val createResult = withContext(Dispatchers.Default) {
                CreateSearchFromCurrentFiltersLambda(
                        factory = searches,
                        user = owner,
                        filters = filtersManager,
                        suggestion = null,
                        source = selectedLocation?.source
                )()
        }
        when (createResult) {
            is Result.Success -> {
                val search = createResult.value
                // A manual push setting on the view model's existing search is copied onto the new
                // one, so the manual branch below also applies when the previous search was
                // manual.
                viewModel.search?.let {
                    if (it.pushSettings is LocationSource.Manual) {
                        search.pushSettings = it.pushSettings
                    }
                }
                if (search.pushSettings is LocationSource.Manual) {
                    // The request uses LocationSource.DefaultSort when the view model asks for
                    // default sort, and otherwise the search's own manual push setting.
                    val searchInfo =
                            filtersManager.buildSearchRequest(
                                    state = filtersManager.state,
                                    current = search,
                                    source =
                                            if (viewModel.useDefaultSort) LocationSource.DefaultSort
                                            else search.pushSettings,
                                    geoManagers = filtersManager.sortOrder
                            )

                    if (searchInfo != null) {
                        // check if hash is different from the current one
                        // if different -> search info selected
                        if (
                                viewModel.search?.let {
                                    // With no previous search the test is false. A changed hash
                                    // tracks SearchInfoSelectedEvent. An equal hash, or no
                                    // previous search, tracks SearchLaunchedEvent unless this is a
                                    // new search, in which case nothing is tracked.
                                    search.filters_hash_code != it.filters_hash_code
                                }
                                        ?: false
                        )
                                viewModel.eventChannel.track(
                                        SearchInfoSelectedEvent(
                                                searchInfo,
                                                viewModel.eventSource
                                        )
                                )
                        else if (!viewModel.isNewSearch) {
                            // if the same -> search launched
                            viewModel.eventChannel.track(
                                    SearchLaunchedEvent(searchInfo, viewModel.eventSource)
                            )
                        }
                    }
                    // Navigation to NewSearch happens whether or not a request was built or an
                    // event tracked.
                    viewModel.navigateTo(NewSearch(search))
                } else if (viewModel.isFromRecent) {
                    viewModel.navigateTo(EditSearch(search))
                } else {
                    // Reached only for non-manual push settings outside the recent-search flow.
                    viewModel.saveSearchAndNotify(
                            forceRefresh,
                            search
                    )
                }
            }
            is Result.Failure -> {
                // On failure nothing is navigated to or saved.
                Log2.logErrorWithCause(
                        "FiltersViewModel",
                        "Impossible to create search from current filters!",
                        createResult.error
                )
            }

            else -> {}
        }
    }

/**
 * The search started by the filters' search button: [startSearchCoroutine] run as a launch block.
 */
internal class StartSearchCoroutine(
    private val viewModel: FiltersViewModel,
    private val forceRefresh: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.startSearchCoroutine(viewModel, forceRefresh)
    }
}
