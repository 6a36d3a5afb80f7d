package usersearches

import app.search4.SearchRepository
import it.mivenia.android.model.entity.User
import logging.Log2
import rx.Observable
import rx.Subscriber

/**
 * Emits what the local source's countByUser gives for [user], then completes. [kind] is the mode
 * the repository passes; the call does not depend on it.
 */
class CountSearchesSubscription(
    private val kind: Int,
    private val repository: SearchRepository,
    private val user: User
) : Observable.OnSubscribe<Int> {
    override fun call(subscriber: Subscriber<in Int>) {
        subscriber.onStart()
        try {
            subscriber.onNext(repository.localDataSource.countByUser(user))
            subscriber.onCompleted()
        } catch (throwable: Exception) {
            Log2.logThrowable("SearchRepository", throwable)
            subscriber.onError(throwable)
        }
    }
}
