package app.locality.search

import it.mivenia.android.domain.mapResult
import kotlinx.coroutines.flow.FlowCollector
import search.SearchCacheHolder

/**
 * Collect the count of the recent searches from the [SearchCacheHolder].
 */
class RecentSearchesCountCollector(
    private val source: SearchCacheHolder
) : m20.g_2<Int> {
    override suspend fun e(collector: FlowCollector<Int>) {
        // Asks for at most two recent searches; 0 is what mapResult receives as its fallback.
        val searches = source.searchRepository.findSearchResult(2).mapResult(0)
        collector.emit(searches)
    }
}
