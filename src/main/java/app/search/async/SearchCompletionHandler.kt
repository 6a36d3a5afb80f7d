/*
 * Resets the search screen's view model after a search finishes, and ignores both arguments.
 * toggleState is set from toggleSetting, a refresh is requested, and the items list is emptied.
 */
package app.search.async

import android.net.Uri
import it.mivenia.android.search.presentation.SearchesFragment

class SearchCompletionHandler(
    private val searchHost: SearchesFragment,
) : Function2<Boolean, Uri, Unit> {
    override fun invoke(
        resetPagination: Boolean,
        refreshUri: Uri,
    ) {
        val viewModel = searchHost.viewModel
        viewModel.toggleState.value = viewModel.toggleSetting.isEnabled()
        viewModel.refreshRequestedState.value = true
        viewModel.itemsState.value = emptyList()
    }
}
