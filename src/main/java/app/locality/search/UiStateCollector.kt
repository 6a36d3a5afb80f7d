/*
 * Suspends while collecting the view model's recent search states, handing each one to a
 * UiStateEmitter for the fragment's view.
 */
package app.locality.search

import it.mivenia.android.geo.locality.presentation.SearchModeFragment

class UiStateCollector(
    private val fragment: SearchModeFragment
) {
    
    suspend fun collectUiStates() {
        fragment.viewModel.recentSearchesState.collect(UiStateEmitter(fragment))
    }
}
