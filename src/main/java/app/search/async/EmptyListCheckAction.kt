/*
 * Callback that ignores its success flag and Uri, and reloads the first page only when the current
 * search list is empty.
 */
package app.search.async

import android.net.Uri
import it.mivenia.android.search.presentation.SearchesFragment

class EmptyListCheckAction(private val fragment: SearchesFragment) : (Boolean, Uri?) -> Unit {

    override fun invoke(success: Boolean, uri: Uri?) {
        if (fragment.viewModel.searches.value.isEmpty()) {
            fragment.loadFirstPageIfEmpty()
        }
    }
}
