/*
 * A two-argument callback that ignores both of its arguments and calls the host fragment's
 * loadFirstPageIfEmpty.
 */
package app.search.async

import android.net.Uri
import it.mivenia.android.search.presentation.SearchesFragment

class SearchRefreshHandler(
    private val searchHost: SearchesFragment,
) : Function2<Boolean, Uri?, Unit> {
    override fun invoke(
        wasCompleted: Boolean,
        updatedUri: Uri?,
    ) {
        searchHost.loadFirstPageIfEmpty()
    }
}
