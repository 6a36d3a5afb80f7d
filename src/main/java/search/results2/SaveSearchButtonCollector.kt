/*
 * Keeps the save-or-edit search button in step with the view model: each emitted SavedSearchAction
 * sets the button's label and icon from its resource ids.
 */
package search.results2

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector
import app.media.UiUtils

internal suspend fun SearchResultsFragment.collectSaveSearchButton() { collectSaveSearchButtonUiState(this) }

// Collects the save-search button state into the floating action button
suspend fun collectSaveSearchButtonUiState(fragment: SearchResultsFragment) {
    val viewModel: SearchResultsViewModel = fragment.viewModel
    viewModel.savedSearchButtonState.collect(SaveSearchButtonEmitter(fragment))
}

class SaveSearchButtonEmitter(private val fragment: SearchResultsFragment) : FlowCollector<SavedSearchAction> {
    override suspend fun emit(value: SavedSearchAction) {
        val state = value
        val fab = fragment.binding.saveOrEditSearch
        fab.setText(state.labelRes)
        val context: Context = fragment.requireContext()
        // requireContext throws if the fragment is not attached, so emissions must arrive while it
        // is attached.
        fab.setIcon(UiUtils.getDrawable(context, state.iconRes))
    }
}
