/*
 * Shows a new SearchDeleteDialog each time hasMoreState emits true, and false does nothing. The
 * call suspends for as long as the flow keeps emitting.
 */
package app.search.async

import it.mivenia.android.search.presentation.SearchesFragment

class SearchesDeleteDialogCollector(private val fragment: SearchesFragment) {

    suspend fun collect() {
        with(fragment.viewModel) {
            hasMoreState.collect {
                if (it) {
                    val dialog = SearchDeleteDialog()
                    dialog.show(fragment.childFragmentManager, "delete_dialog")
                }
            }
        }
    }
}
