/*
 * Builds an Observable that stamps a search with the signed-in user's id, saves it through the
 * repository and emits that same search.
 */
package app.search4

import it.mivenia.android.search.data.entity.Search
import logging.Log2
import rx.Observable
import rx.Subscriber

/**
 * Saves [search] with [newName] for the current user and emits it.
 */
class RenameSearchOnSubscribe(
    private val flag: Int,
    private val repository: SearchRepository,
    private val search: Search,
    private val newName: String,
    private val hash: String?,
    private val bool: Boolean
) : Observable.OnSubscribe<Search> {
    override fun call(subscriber: Subscriber<in Search>) {
        val user = search

        try {
            subscriber.onStart()
            // The search passed in is mutated. If there is no current user, this throws, and that
            // error or any save failure is logged and sent to onError instead of emitting.
            val userId = repository.userProvider.userDao.getCurrentUser()!!.id
            user.user_id = userId
            // flag, bool and hash are forwarded to saveSearchToDisk unchanged.
            repository.saveSearchToDisk(
                user,
                newName,
                flag,
                bool,
                hash
            )
            subscriber.onNext(search)
            subscriber.onCompleted()
        } catch (throwable: Throwable) {
            Log2.logThrowable("SearchRepository", throwable)
            subscriber.onError(throwable)
        }
    }
}
