/*
 * Handles results returned to the search results screen, choosing the path by the type given at
 * construction. Type 0 takes a multi-select picker output and pushes its selections into the view
 * model's filters. Any other type takes an edit search output. That output either reports a
 * deleted search, updating the current search and clearing the saved one, or reports an edited
 * search and launches a job to propagate it.
 */
package search.results2

import app.ui.widgets.FeedbackMessage
import activityresult.ResultCallback
import androidx.lifecycle.viewModelScope
import it.mivenia.android.ad.collection.presentation.AdListView
import kotlinx.coroutines.launch

class SearchResultsActionHandler(val fragment: SearchResultsFragment, private val type: Int) : ResultCallback,
    AdListView.OnAdsListScrollListener {
    override fun onResult(result: Any?) {
        when (type) {
            0 -> {
                (result as app.pickers.MultiSelectPickerDialogResultOutput?)?.apply {
                    fragment.viewModel.updateFilters(
                        app.search.ui.FiltersParams(
                            selectionMap as Map<String?, String?>,
                            firstSelection,
                            null
                        )
                    )
                }
            }
            else -> {
                (result as app.search.async.EditSearchResultOutput?)?.let { resultOutput ->
                    with(resultOutput) {
                        //Exit in case we do not have any coherent action stored
                        if ((editAction == null || editAction != 0) && search == null) return
                        // After the early return, only two pairs act. editAction 0 with no search
                        // means deletion, and editAction 1 with a search means an edit. Other
                        // pairs, such as editAction 0 together with a search, reach neither branch
                        // and change nothing.
                        when {
                            editAction != null && editAction == 0 && search == null -> {
                                fragment.viewModel.feedbackAction.value = FeedbackAction.Search(FeedbackMessage.SearchDeleted)
                                // Update the status of the current search and clear the saved search
                                fragment.viewModel.currentSearch().let { currentSearch ->
                                    currentSearch.status = 2
                                    fragment.viewModel.updateCurrentSearch(currentSearch)
                                    fragment.viewModel.updateCurrentSavedSearch(null)
                                }
                            }
                            editAction != null && editAction == 1 && search != null -> {
                                //Update feedback
                                fragment.viewModel.feedbackAction.value = FeedbackAction.Search(FeedbackMessage.SearchEdited)
                                //Notify changes
                                fragment.viewModel.viewModelScope.launch { NotifySearchEditedJob(fragment.viewModel, search!!).invoke() }
                            }
                        }
                    }
                }
            }
        }
    }
}
