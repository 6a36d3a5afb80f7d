/*
 * Restores a blacklisted ad when its view is clicked: sets the snackbar state to Invisible, then
 * launches the restore in the view model's scope. adItem must be AdBlacklisted, or the cast
 * throws.
 */
package search.results2

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Handles the click that restores a blacklisted ad. */
class AdRestoreClickListener(
    private val fragment: SearchResultsFragment,
    private val adItem: SearchResultItemState
) : (View) -> Unit {
    override fun invoke(view: View) {
        val viewModel = fragment.viewModel
        val adToRestore = (adItem as SearchResultItemState.AdBlacklisted).adResponse
        viewModel.snackBarState.value = SearchResultItemState.Invisible
        viewModel.viewModelScope.launch { viewModel.restoreBlacklistedAd(adToRestore) }
    }
}
