/*
 * Runs one of two subscription bodies chosen by kind, casting target to the matching type, so a
 * mismatched pairing fails with ClassCastException. Kind 0 asks the interactor's rating policy;
 * otherwise the latest stored search is checked remotely for detail availability.
 */
package app.rater

import app.review.AppReviewInfo
import app.search4.SearchRepository
import it.mivenia.android.search.data.entity.Search
import j40.j_2
import j40.y_2

// Shared subscribe action: kind 0 emits the rating prompt, any other kind emits the last usable search.
internal class SubscriptionAction(
    private val target: Any,
    private val kind: Int,
) : j_2.a_2 {

    override fun c(subscriber: Any?) {
        when (kind) {
            0 -> {
                val target = target as AppRaterInteractorImpl
                val subscriber = subscriber as y_2<AppReviewInfo>
                subscriber.g()
                val show = target.ratingPolicy.shouldShowRating()
                // Both branches end with b; only when show is true is d first given a new
                // AppReviewInfo.
                if (show) {
                    subscriber.d(AppReviewInfo())
                    subscriber.b()
                } else {
                    subscriber.b()
                }
            }
            else -> {
                val target = target as SearchRepository
                val subscriber = subscriber as y_2<it.mivenia.android.search.data.entity.Search?>
                subscriber.g()
                // A null latest search skips the remote call and counts as unavailable, which
                // leads to onError below.
                val lastSearch = target.localDataSource.findLatestSearch()
                val available = lastSearch?.let {
                    val searchManager = target.remoteDataSource.create()
                    // use closes searchManager after the check, even when isDetailAvailable
                    // throws.
                    val available = searchManager.use { searchManager ->
                        searchManager.isDetailAvailable(lastSearch)
                    }
                    available
                } ?: false

                if (available) {
                    subscriber.d(lastSearch)
                    subscriber.b()
                } else {
                    subscriber.onError(Throwable("There is no last search"))
                }
            }
        }
    }
}
