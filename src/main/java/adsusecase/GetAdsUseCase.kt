/*
 * Wraps the repository's page load of an agency's ads so that errors come back as a Result instead
 * of an exception.
 */
package adsusecase

import adsdata.AdsPage
import adsdata.AdsRepository
import dispatchers.DispatcherProvider
import it.mivenia.android.domain.Result
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * Loads a page of an agency's ads; failures come back as Result.Failure.
 */
class GetAdsUseCase(private val repository: AdsRepository, private val dispatchers: DispatcherProvider) {
    suspend operator fun invoke(agencyId: String, courtId: String?, offset: Int): Result<AdsPage> =
        withContext(dispatchers.io()) {
            try {
                Result.Success(repository.getAgencyAds(agencyId, courtId, offset))
            } catch (cause: Throwable) {
                // Cancellation is rethrown so the caller's coroutine still stops; only other
                // errors, such as the search's IOException, become Result.failure.
                if (cause is CancellationException) throw cause
                Result.failure(cause)
            }
        }
}
