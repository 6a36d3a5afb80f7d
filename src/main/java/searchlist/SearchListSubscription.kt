/*
 * Emits synchronously inside call: searches are read from the repository's local data source and
 * null entries are skipped. Any exception is logged, then passed on as the error.
 */
package searchlist

import app.search4.SearchRepository
import it.mivenia.android.search.data.entity.Search
import logging.Log2
import rx.Observable
import rx.Subscriber

/**
 * Emits the current user's latest searches, at most [limit], one by one, then completes.
 */
class SearchListSubscription(
    private val repository: SearchRepository,
    private val limit: Int
) : Observable.OnSubscribe<Search> {
    override fun call(subscriber: Subscriber<in Search>) {
        subscriber.onStart()
        try {
            // Because null entries are dropped, fewer than limit searches can be emitted.
            repository.localDataSource.listRecentSearches(limit, 0, 0).filterNotNull().forEach {
                subscriber.onNext(it)
            }
            subscriber.onCompleted()
        } catch (throwable: Exception) {
            Log2.logThrowable("SearchRepository", throwable)
            subscriber.onError(throwable)
        }
    }
}
