/*
 * Stores a search's last-view date through the repository, returning its Int as success and other
 * errors as failure, but rethrowing cancellation.
 */
package search

import app.search.mapping.SearchRepository
import it.mivenia.android.domain.Result
import it.mivenia.android.search.data.entity.Search
import app.locality.spi.LocalityProvider
import java.util.Date
import java.util.concurrent.CancellationException

class LastViewTimestampUseCase(
    private val repository: SearchRepository,
    private val tracker: LocalityProvider
) {

    suspend operator fun invoke(search: Search, date: Date): Result<Int> {
        return try {
            // A null _id throws here and becomes a failure.
            Result.Success(repository.updateLastView(search._id!!, date))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
