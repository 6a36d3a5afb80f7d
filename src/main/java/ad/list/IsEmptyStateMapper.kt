/*
 * Picks the list's empty-state model: NotEmpty, or an Empty state that carries the mode, the
 * sorting flag and a navigation action.
 */
package ad.list

import app.ads.result.AdListState
import app.navigation.LoginAction
import app.navigation.StartSearch
import it.mivenia.android.ad.domain.model.Ad

fun isEmptyStateMapper(
    viewModel: AdsListViewModel,
    isEmpty: Boolean,
    items: List<Ad>
): AdListState {
    // Returns Empty only when the flag is false and there are no items.
    return if (isEmpty || items.isNotEmpty()) {
        AdListState.NotEmpty
    } else {
        val adListType = viewModel.mode
        val isSortingSelected = viewModel.adsState.isSortingEnabled()

        // The navigator goes to LoginAction only when sorting is disabled and mode is 1 or 2;
        // otherwise it goes to StartSearch.
        AdListState.Empty(
            type = adListType,
            isUserLogged = isSortingSelected,
            navigator =
                if (!viewModel.adsState.isSortingEnabled() && (viewModel.mode == 1 || viewModel.mode == 2)) {
                    { viewModel.navigateTo(LoginAction) }
                } else {
                    { viewModel.navigateTo(StartSearch) }
                })
    }
}
