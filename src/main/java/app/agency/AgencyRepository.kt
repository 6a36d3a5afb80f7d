/*
 * Runs the remote agency and court lookups on the context from getLocality and maps each response
 * body to an Office with toAdDetail. Both methods turn any error thrown inside the try, including
 * one from the mapper, into a failed Result. They rethrow CancellationException so that coroutine
 * cancellation still propagates.
 */
package app.agency

import app.agency.mapper.AdDetailMapper.toAdDetail
import app.locality.spi.LocalityProvider
import app.model.Office
import app.remote.AdRemoteDataSource
import app.remote.AdRemoteService
import config.ConfigProvider
import it.mivenia.android.domain.Result
import it.mivenia.android.domain.getOrThrow
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class AgencyRepository(
    remoteRepository: AgencyRemoteRepository,
    dispatchers: ConfigProvider
) : AdRemoteService {
    /**
     * The constructor arguments are stored as the interface types, so the methods depend only on
     * AdRemoteDataSource and LocalityProvider.
     */
    private val remoteRepository: AdRemoteDataSource = remoteRepository
    private val dispatchers: LocalityProvider = dispatchers

    override suspend fun getCourtDetail(
        code: String,
        courtId: String,
        searchId: String
    ): Result<Office> = withContext(dispatchers.getLocality()) {
        try {
            // Only courtId reaches the remote call; code and searchId are used only by the mapper.
            val result: Result<Office> = when (val response = remoteRepository.getAdByCode(courtId)) {
                is Result.Success -> Result.Success(response.value.toAdDetail(code, searchId))
                is Result.Failure -> Result.failure(response.error)
            }
            Result.Success(result.getOrThrow())
        } catch (cause: Throwable) {
            // Cancellation must escape the catch, or a cancelled coroutine would return a failure
            // instead of stopping.
            if (cause is CancellationException) throw cause
            Result.failure(cause)
        }
    }

    override suspend fun getAgencyDetail(id: String): Result<Office> = withContext(dispatchers.getLocality()) {
        try {
            val result: Result<Office> = when (val response = remoteRepository.getAd(id)) {
                is Result.Success -> Result.Success(response.value.toAdDetail(id, null))
                is Result.Failure -> Result.failure(response.error)
            }
            Result.Success(result.getOrThrow())
        } catch (cause: Throwable) {
            if (cause is CancellationException) throw cause
            Result.failure(cause)
        }
    }
}
