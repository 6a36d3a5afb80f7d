/*
 * Maps each upstream list of saved searches to one SearchesState, emitted downstream as soon as
 * the list arrives. Empty lists become NoSearches; otherwise up to three searches are shown, and
 * the show-all flag tells whether any were left out.
 */
package homepage.collectors

import it.mivenia.android.homepage.presentation.HomePageViewModel
import it.mivenia.android.homepage.presentation.SearchesState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import logging.Log2
import search.results.RowSearch

class SavedSearchesFlow internal constructor(
    upstream: Flow<List<*>>,
    private val presenter: HomePageViewModel
) : Flow<SearchesState> {

    private val upstream: Flow<List<*>> = upstream

    override suspend fun collect(collector: FlowCollector<SearchesState>) {
        upstream.collect(SearchesFlowCollector(collector, presenter))
    }

    class SearchesFlowCollector(
        private val collector: FlowCollector<SearchesState>,
        private val presenter: HomePageViewModel
    ) : FlowCollector<List<*>> {

        override suspend fun emit(value: List<*>) {
            Log2.debug("HomePageViewModel", "Saved searches: %s", value)
            val state = value.takeIf { searches ->
                searches.isNotEmpty()
            }?.let {
                // With four saved searches the first three are kept and the button is visible;
                // with two, both stay and it is hidden.
                val searches = if (value.size > 3) value.subList(0, 3) else value
                SearchesState.WithSearches(
                    searches = searches as List<RowSearch>,
                    isShowAllButtonVisible = value.size > 3
                )
            } ?: SearchesState.NoSearches
            collector.emit(state)
        }
    }
}
