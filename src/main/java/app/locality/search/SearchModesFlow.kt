/*
 * Emits exactly once per call to e. The search modes returned by the view model's source function
 * go straight to the collector, with nothing emitted afterwards.
 */
package app.locality.search

import app.locality.search3.SearchMode
import app.search.locality.GetSearchModesUseCase
import it.mivenia.android.geo.locality.presentation.SearchModeViewModel

/**
 * @see [GetSearchModesUseCase.filterTypes]
 */
class SearchModesFlow(private val context: SearchModeViewModel) : m20.g_2<List<SearchMode>> {

    override suspend fun e(collector: m20.h_2<List<SearchMode>>) = context
            .source
            .invoke()
            .let {
                collector.emit(it)
            }
}
