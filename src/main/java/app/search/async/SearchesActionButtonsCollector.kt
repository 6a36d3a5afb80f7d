/*
 * Keeps the action-buttons layout in step with the view model's emptyViewState. The layout is
 * hidden for FiltersInvisible, and for FiltersVisible it is shown with the formatted item count.
 */
package app.search.async

import android.view.View
import it.mivenia.android.search.presentation.FiltersVisibility as ActionButtonsLayoutUiState
import it.mivenia.android.search.presentation.SearchesFragment

class SearchesActionButtonsCollector(private val fragment: SearchesFragment) {

    /**
     * Suspends for as long as emptyViewState keeps emitting, so launch it from a coroutine tied to the
     * fragment's view.
     */
    suspend fun collect() {
        with(fragment.viewModel) {
            emptyViewState.collect {
                when (it) {
                    is ActionButtonsLayoutUiState.FiltersInvisible -> {
                        // GONE rather than INVISIBLE, so the hidden layout takes up no space.
                        fragment.binding.actionButtonsLayout.visibility = View.GONE
                    }
                    is ActionButtonsLayoutUiState.FiltersVisible -> {
                        // The count is written before the layout is made visible, so the layout
                        // already shows the new number when it appears.
                        fragment.binding.actionButtonsLayout.setItemsCount(fragment.formatter.formatCount(it.itemsCount, 3))
                        fragment.binding.actionButtonsLayout.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
