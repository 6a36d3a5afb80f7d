/*
 * Rebuilds the recent-search rows each time contentQueryFlow signals. The method e collects that
 * signal with RecentSearchesCollector. On every Unit, the collector calls getSearchList afresh and
 * forwards the mapped rows to the downstream collector.
 */
package app.locality.search

import it.mivenia.android.domain.DomainMapper
import it.mivenia.android.domain.Result
import logging.Log2 as Log
import search.GetSearchListUseCase
import search.results.RowSearch
import app.media.ContentQueryFlow

/**
 * @see [GetSearchListUseCase.getSearchList]
 */
class RecentSearchesFlow(private val contentQueryFlow: ContentQueryFlow,
                         private val searchRepository: GetSearchListUseCase) : m20.g_2<List<RowSearch>> {

    override suspend fun e(collector: m20.h_2<List<RowSearch>>) = contentQueryFlow.observe().collect(
            RecentSearchesCollector(collector, searchRepository))

    class RecentSearchesCollector(private val collector: m20.h_2<List<RowSearch>>,
                                  private val searchRepository: GetSearchListUseCase) : m20.h_2<Unit> {

        override suspend fun emit(value: Unit) = searchRepository
                .getSearchList(2, 3, 0)
                .also {
                    // A failure is only logged. It still goes through DomainMapper.map with an
                    // empty list and the outcome is emitted, so the collector receives a value for
                    // every signal.
                    if (it is Result.Failure) {
                        Log.logErrorWithCause("SearchModeViewModel", "Cannot build Recent Searches sections", it.throwable)
                    }
                }
                .let { DomainMapper.map(it, emptyList()) }
                .let { collector.emit(it) }
    }
}
