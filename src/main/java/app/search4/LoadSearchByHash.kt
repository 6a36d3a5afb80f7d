/*
 * Loads a saved search for the signed-in user by status kind and filter hash, and reports it to a
 * Single emitter.
 */
package app.search4

import it.mivenia.android.search.data.entity.Search
import logging.Log2
import rx.SingleEmitter
import rx.functions.Action1

class LoadSearchByHash(
    private val repository: SearchRepository,
    private val hash: String,
    private val kind: Int
) : Action1<SingleEmitter<Search>> {
    override fun call(emitter: SingleEmitter<Search>) {
        val subscriber = emitter
        try {
            // If there is no current user, this throws, and like any lookup error it is logged and
            // sent to onError. If no row matches, the emitter gets an
            // UnsupportedOperationException instead.
            repository.localDataSource.findByHashFilter(kind, repository.userProvider.currentUser!!, hash)
                ?.let { subscriber.onSuccess(it) }
                ?: run { subscriber.onError(UnsupportedOperationException("Cannot find search with hash filter")) }
        } catch (throwable: Exception) {
            Log2.logThrowable("SearchRepository", throwable)
            subscriber.onError(throwable)
        }
    }
}
