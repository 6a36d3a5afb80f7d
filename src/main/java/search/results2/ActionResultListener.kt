/*
 * Handles the result of an action choice for the current search. Action 1 overwrites the saved
 * search with the filters and timestamps of the current search, and resets its new-ad count and
 * push timestamps. It then persists the change through UpdateSavedSearchCoroutine on the view
 * model scope. Any other action clears the list and navigates to the results of the current search
 * with the button trigger, asking for them to be opened.
 */
package search.results2

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.search2.SaveDialogTrigger
import kotlinx.coroutines.launch

internal class ActionResultListener(
    private val fragment: SearchResultsFragment
) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, result: Bundle) {
        // A missing "action_selected_args" key reads as 0, so it takes the navigation branch.
        val action = result.getInt("action_selected_args", 0)
        val searchName = result.getString("search_name_args")

        if (action == 1) {
            with(fragment.viewModel) {
                val currentSavedSearch = currentSavedSearchState.value
                // Nothing happens when there is no saved search or it holds no search.
                currentSavedSearch?.search?.let {
                    clearCarousel()
                    val newSearch = currentSearch()

                    it.filters = newSearch.filters
                    it.filters_hash_code = newSearch.filters_hash_code
                    it.lastmodification_timestamp =
                        newSearch.lastmodification_timestamp
                    it.lastview_timestamp = newSearch.lastview_timestamp
                    it.totNewAds = 0

                    it.lastInteractionPushTimestamp = null
                    it.lastReceivedPushTimestamp = null

                    // The list offset is read only when the coroutine body runs, not when the
                    // result arrives.
                    viewModelScope.launch {
                        UpdateSavedSearchCoroutine(
                            this@with,
                            newSearch,
                            it,
                            searchName,
                            getListState().offset
                        ).run()
                    }
                }
            }
        } else {
            with(fragment.viewModel) {
                clearList()

                navigateToResults(
                    search = currentSearch(),
                    trigger = SaveDialogTrigger.BUTTON,
                    open = true
                )
            }
        }
    }
}
