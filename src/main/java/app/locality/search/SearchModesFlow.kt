package app.locality.search

import app.search.locality.GetSearchModesUseCase
import it.mivenia.android.geo.locality.presentation.SearchModeViewModel

/**
 * @see [GetSearchModesUseCase.filterTypes]
 */
class SearchModesFlow(private val viewModel: SearchModeViewModel) {

    /**
     * Emits the single filterTypes() result once to the given collector.
     */
    suspend fun collect(collector: m20.h_2<Any?>) = viewModel
            .searchModeUseCase
            .filterTypes()
            .let {
                collector.emit(it)
            }
}
