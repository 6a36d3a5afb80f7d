/*
 * Updates an ad's note locally and wraps the outcome in Result, returning the given detail when
 * update returns null and rethrowing CancellationException so coroutine cancellation still
 * propagates.
 */
package ad.repository

import it.mivenia.android.ad.data.AdDiskRepository
import it.mivenia.android.domain.Result
import it.mivenia.android.model.entity.AdDetail
import java.util.concurrent.CancellationException

suspend fun AdDiskRepository.updateNote(adDetail: AdDetail, note: String?): Result<AdDetail> {
    return try {
        Result.Success((localDataSource.update(adDetail, note) ?: adDetail))
    } catch (t: Throwable) {
        if (t is CancellationException)
            throw t
        else
            Result.failure(t)
    }
}
