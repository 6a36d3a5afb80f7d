/*
 * Holds a search handler, exposed only as SearchCallbacks, together with the IO dispatcher, for
 * code that needs both.
 */
package search

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import app.search.mapping.SearchCallbacks
import app.search.mapping.SearchManager

class SearchManagerContext(
    searchHandler: app.search.mapping.SearchMapper.SearchHandler
) {
    val searchManager: SearchCallbacks = searchHandler
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
}
