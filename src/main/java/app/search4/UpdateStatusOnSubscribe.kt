/*
 * Wraps updateStatus in an Observable that emits the changed row count and completes. Any
 * exception, such as SearchNotFoundException for an unknown id, is logged and forwarded to
 * onError.
 */
package app.search4

import logging.Log2
import rx.Observable
import rx.Subscriber

class UpdateStatusOnSubscribe(
    private val repository: SearchRepository,
    private val searchId: Long,
    private val isStarred: Boolean
) : Observable.OnSubscribe<Int> {
    override fun call(subscriber: Subscriber<in Int>) {
        subscriber.onStart()
        try {
            subscriber.onNext(repository.localDataSource.updateStatus(searchId, isStarred))
            subscriber.onCompleted()
        } catch (throwable: Exception) {
            Log2.logThrowable("SearchRepository", throwable)
            subscriber.onError(throwable)
        }
    }
}
