package app.locality.search

import it.mivenia.android.geo.locality.presentation.SearchModeState

class LocalitiesUiFlow(private val source: m20.z0_2<List<Any>>) : m20.g_2<SearchModeState.Idle> {

    override suspend fun e(collector: m20.h_2<SearchModeState.Idle>) {
        source.e(LocalitiesUiCollector(collector))
    }

    class LocalitiesUiCollector(private val collector: m20.h_2<SearchModeState.Idle>) : m20.h_2<List<Any>> {
        /**
         * Every list from the source is wrapped in a new Idle state. Nothing is filtered or
         * deduplicated.
         */
        override suspend fun emit(list: List<Any>) {
            collector.emit(SearchModeState.Idle(list))
        }
    }
}
