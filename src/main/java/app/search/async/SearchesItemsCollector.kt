/*
 * Applies each emitted search list to the adapter. It diffs the list against the adapter's current
 * items, replaces those items in place, and dispatches the computed changes.
 */
package app.search.async

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import it.mivenia.android.search.presentation.SearchAdapter
import it.mivenia.android.search.presentation.SearchesFragment
import kotlinx.coroutines.flow.collectLatest

class SearchesItemsCollector(private val fragment: SearchesFragment) {

    suspend fun collect() {
        with(fragment.viewModel) {
            val adapter = fragment.searchesAdapter
            searches.collectLatest {
                val searchesOld = adapter.items
                val searchDiff = SearchAdapter.SearchDiffCallback(searchesOld, it)
                val searchesDiffUtil = DiffUtil.calculateDiff(searchDiff)
                // The diff is calculated before this clear because searchesOld is the adapter's
                // own list, and clearing it first would diff against nothing.
                searchesOld.clear()
                searchesOld.addAll(it)
                searchesDiffUtil.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
            }
        }
    }
}
