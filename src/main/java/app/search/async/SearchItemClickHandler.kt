/*
 * Click callback for search list items that launches, in the view model's scope, a load of the
 * page at the clicked position; the y offset and parent RecyclerView are not used.
 */
package app.search.async

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import it.mivenia.android.search.presentation.SearchesFragment
import kotlinx.coroutines.launch

internal class SearchItemClickHandler(private val searchesFragment: SearchesFragment) : (Int, Int, RecyclerView) -> Unit {

    override fun invoke(position: Int, y: Int, parent: RecyclerView) {
        val viewModel = searchesFragment.viewModel
        viewModel.viewModelScope.launch {
            viewModel.loadPage(position)
        }
    }
}
