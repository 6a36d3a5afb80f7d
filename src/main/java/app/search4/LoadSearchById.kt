/*
 * Emits the locally stored search with the given id as a one-item Observable stream.
 */
package app.search4

import logging.Log2
import rx.Observable
import rx.Subscriber
import it.mivenia.android.search.data.entity.Search

class LoadSearchById(
    private val repository: SearchRepository,
    private val searchId: Long
) : Observable.OnSubscribe<Search> {
    override fun call(subscriber: Subscriber<in Search>) {
        subscriber.onStart()
        try {
            // A hit emits the search and then completes. If there is no row, the subscriber gets
            // UnsupportedOperationException, and any error thrown by the lookup is logged before
            // it reaches onError.
            repository.localDataSource.findById(searchId)?.let {
                subscriber.onNext(it)
                subscriber.onCompleted()
            } ?: run {
                subscriber.onError(
                    UnsupportedOperationException("Cannot find search with id")
                )
            }
        } catch (throwable: Exception) {
            Log2.logThrowable("SearchRepository", throwable)
            subscriber.onError(throwable)
        }
    }
}
