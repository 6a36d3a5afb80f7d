/*
 * Bundles a user with a search repository, exposed only under its SearchRepository interface type,
 * and the fixed IO dispatcher for work on that user's searches.
 */
package search

import it.mivenia.android.model.entity.User
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import app.search.mapping.SearchRepository
import app.search4.SearchRepository as SearchRepositoryImpl

class DeleteSearchesForUserData(
    searchRepository: SearchRepositoryImpl,
    val user: User
) {
    val searchRepository: SearchRepository = searchRepository
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
}
