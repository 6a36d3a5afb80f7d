package searchtotals

import app.search4.SearchRepository
import rx.SingleEmitter
import rx.functions.Action1

/**
 * Emits the total of the current user's searches whose status matches [statusMask].
 */
class TotalCountSubscription(
    private val repository: SearchRepository,
    private val statusMask: Int
) : Action1<SingleEmitter<Int?>> {
    override fun call(emitter: SingleEmitter<Int?>) {
        try {
            emitter.onSuccess(repository.localDataSource.countStarredSearches(statusMask))
        } catch (throwable: Exception) {
            emitter.onError(throwable)
        }
    }
}
