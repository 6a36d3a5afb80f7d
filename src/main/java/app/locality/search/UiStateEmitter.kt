/*
 * Applies each recent search state to the fragment's recent searches view. It hides the view when
 * there are no searches. Otherwise it shows the view and sets the show-all button's visibility and
 * the list of searches from the state.
 */
package app.locality.search

import android.view.View
import it.mivenia.android.geo.locality.presentation.LocalitySearchState
import it.mivenia.android.geo.locality.presentation.SearchModeFragment
import kotlinx.coroutines.flow.FlowCollector

class UiStateEmitter(
    private val fragment: SearchModeFragment
) : FlowCollector<LocalitySearchState> {
    
    override suspend fun emit(value: LocalitySearchState) {
        when (value) {
            is LocalitySearchState.NoSearches -> {
                // Only visibility changes here; the items set earlier stay in the view.
                fragment.binding.recentSearchesView.visibility = View.GONE
            }
            is LocalitySearchState.WithSearches -> {
                fragment.binding.recentSearchesView.visibility = View.VISIBLE
                fragment.binding.recentSearchesView.setVisibilityShowAll(value.isShowAllButtonVisible)
                fragment.binding.recentSearchesView.setItems(value.searches)
            }
        }
    }
}
