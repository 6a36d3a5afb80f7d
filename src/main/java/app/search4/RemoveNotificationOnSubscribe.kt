/*
 * Removes one notification timestamp from the user's search found by filter hash and lowers its
 * new-ads counter. It then stamps the interaction time and saves the search, emitting the saved
 * row count, or 0 when no search matches.
 */
package app.search4

import it.mivenia.android.model.entity.User
import rx.Observable
import rx.Subscriber
import java.util.Date
import java.util.regex.Pattern

class RemoveNotificationOnSubscribe(
    private val repository: SearchRepository,
    private val user: User,
    private val hash: String,
    private val timestamp: Long?,
    private val size: Int
) : Observable.OnSubscribe<Int> {
    override fun call(subscriber: Subscriber<in Int>) {
        subscriber.onStart()
        val localDataSource = repository.localDataSource
        val search = localDataSource.findByFilters(user, hash)
        if (search != null) {
            // A null timestamp, or one equal to the whole stored string, clears all timestamps and
            // resets totNewAds to 0.
            if (timestamp != null && search.notificationTimestamps != timestamp.toString()) {
                var removed = false
                search.notificationTimestamps = search.notificationTimestamps?.let { notificationTimestamps ->
                    val leading = Pattern.compile("$timestamp[^0-9]").matcher(notificationTimestamps)
                    if (leading.find()) {
                        removed = true
                        leading.replaceAll("")
                    } else {
                        // Only when no separator follows, as for the last entry, is the separator
                        // before it removed instead: removing 300 turns '100,200,300' into
                        // '100,200'.
                        val pattern = Pattern.compile(
                            "[^0-9]$timestamp"
                        )
                        val trailing = pattern.matcher(notificationTimestamps)
                        removed = trailing.find()
                        trailing.replaceAll("")
                    }
                }
                // size is subtracted only when a match was found. A null stored string stays null,
                // and the counter is kept.
                if (removed) {
                    search.totNewAds = search.totNewAds - size
                }
            } else {
                search.notificationTimestamps = null
                search.totNewAds = 0
            }
            // update notification status in DB
            search.lastInteractionPushTimestamp = Date().time
            subscriber.onNext(localDataSource.saveSearch(search))
        } else {
            subscriber.onNext(0)
        }

        subscriber.onCompleted()
    }
}
