/*
 * Turns each upstream list of recent searches into one SearchListState for the homepage. Each
 * collect subscribes upstream afresh through SearchesFlowCollector, which logs the list, keeps at
 * most three searches and records whether more exist.
 */
package homepage.collectors

import it.mivenia.android.homepage.presentation.HomePageViewModel
import it.mivenia.android.homepage.presentation.SearchListState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import logging.Log2
import search.results.RowSearch

class RecentSearchesFlow internal constructor(
    upstream: Flow<List<*>>,
    private val presenter: HomePageViewModel
) : Flow<SearchListState> {

    private val upstream: Flow<List<*>> = upstream

    override suspend fun collect(collector: FlowCollector<SearchListState>) {
        upstream.collect(SearchesFlowCollector(collector, presenter))
    }

    class SearchesFlowCollector(
        private val collector: FlowCollector<SearchListState>,
        private val presenter: HomePageViewModel
    ) : FlowCollector<List<*>> {

        override suspend fun emit(value: List<*>) {
            Log2.debug("HomePageViewModel", "Recent searches: %s", value)
            val state = value.takeIf { searches ->
                searches.isNotEmpty()
            }?.let {
                // Five searches keep the first three and set isShowAllButtonVisible, while exactly
                // three keep all of them and leave it false. subList is a view over value, not a
                // copy.
                val searches = if (value.size > 3) value.subList(0, 3) else value
                SearchListState.WithSearches(
                    searches = searches as List<RowSearch>,
                    isShowAllButtonVisible = value.size > 3
                )
            } ?: SearchListState.NoSearches

            collector.emit(state)
        }
    }
}
