/*
 * Saves a search locally as a user change and emits it through an Observable.
 */
package app.search4

import it.mivenia.android.search.data.entity.Search
import rx.Observable
import rx.Subscriber
import java.util.Date

class SaveSearchOnSubscribe(
    private val name: String?,
    private val search: Search,
    private val repository: SearchRepository
) : Observable.OnSubscribe<Search> {

    override fun call(subscriber: Subscriber<in Search>) {
        subscriber.onStart()
        // A null or empty name leaves the search's current name unchanged.
        if (name != null && name.isNotEmpty()) {
            search.name = name
        }

        search.apply {
            // user_id is taken from the signed-in user only when it is missing; if there is no
            // user at that point, this throws.
            if (user_id == null) {
                user_id = repository.userProvider.currentUser!!.id
            }
            has_local_changes = true
            lastview_timestamp = Date()
            // storeSearch records saved=true as the local-changes flag and, for a new search,
            // writes the inserted row id into _id before the search is emitted.
            repository.localDataSource.storeSearch(this, true)
        }

        try {
            subscriber.onNext(search)
            subscriber.onCompleted()
        } catch (throwable: Exception) {
            subscriber.onError(throwable)
        }
    }
}
