/*
 * Adapts a source of SearchMode lists into a source of SearchModeState.Idle values. The method e
 * hands localitiesFlow a wrapping collector, and that wrapper wraps each list it gets in Idle and
 * forwards it, in the same order, to the caller's collector.
 */
package app.locality.search

import app.locality.search3.SearchMode
import it.mivenia.android.geo.locality.presentation.SearchModeState

class LocalitiesUiFlow(private val localitiesFlow: m20.g_2<List<SearchMode>>) : m20.g_2<SearchModeState.Idle> {

    override suspend fun e(collector: m20.h_2<SearchModeState.Idle>) {
        localitiesFlow.e(LocalitiesUiCollector(collector))
    }

    class LocalitiesUiCollector(private val collector: m20.h_2<SearchModeState.Idle>) : m20.h_2<List<SearchMode>> {
        override suspend fun emit(list: List<SearchMode>) {
            collector.emit(SearchModeState.Idle(list))
        }
    }
}
