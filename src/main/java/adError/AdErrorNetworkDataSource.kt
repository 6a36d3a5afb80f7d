/*
 * Sends ad error reports and loads the list of error types through ErrorReportApi. Each blocking
 * execute() call runs on the context returned by LocalityProvider.getLocality(). Both methods
 * follow the same path: log, switch context, execute synchronously, and log then rethrow any
 * IOException. A non-successful HTTP response becomes an ApiServerException carrying the parsed
 * error body's displayMessage. Any Throwable except CancellationException is then wrapped in
 * Result.failure, so callers see errors only as results.
 */
package adError

import lk.ErrorRequestBody
import lk.ErrorTypesResponse
import app.core2.NetworkClients
import app.leads.LeadRepository
import app.locality.spi.LocalityProvider
import app.network.errors.ErrorReportApi
import errorreport.ErrorReportEntity
import it.mivenia.android.data.ApiServerException
import it.mivenia.android.domain.Result
import kotlinx.coroutines.withContext
import logging.Log2
import java.io.IOException
import java.util.concurrent.CancellationException

class AdErrorNetworkDataSource(
    private val adErrorService: ErrorReportApi,
    private val dispatchers: LocalityProvider
) : LeadRepository {

    override suspend fun reportError(entity: ErrorReportEntity): Result<Unit> {
        return try {
            val tag = "AdErrorNetworkDataSource"
            Log2.info(tag, "Report error")
            withContext(dispatchers.getLocality()) {
                val response = try {
                    // errorId!! throws NullPointerException when errorId is null; the outer
                    // Throwable catch turns that into Result.failure instead of letting it escape.
                    adErrorService.reportError(
                        propertyId = entity.adId,
                        errorRequestBody = ErrorRequestBody(
                            rty = entity.rty,
                            errorId = entity.errorId!!.toInt(),
                            email = entity.email,
                            isPrivacyAccepted = entity.isPrivacyAccepted,
                            message = entity.message,
                            name = entity.name
                        )
                    ).execute()
                } catch (e: IOException) {
                    Log2.logThrowable(tag, e)
                    throw e
                }
                // Only failed responses are read further; a successful report returns
                // Result.Success(Unit) without touching the response body.
                if (!response.raw().isSuccessful) {
                    val errorBody = NetworkClients.parseBody(response)
                    // If parseBody yields null, the exception is created with a null message.
                    throw ApiServerException(errorBody?.displayMessage)
                }
            }
            Result.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    override suspend fun fetchErrorTypes(): Result<List<ErrorTypesResponse>> = try {
        val tag = "AdErrorNetworkDataSource"
        Log2.info(tag, "Fetching error types")
        val errorTypes = withContext(dispatchers.getLocality()) {
            val response = try {
                adErrorService.getErrorTypes().execute()
            } catch (e: IOException) {
                Log2.logThrowable(tag, e)
                throw e
            }

            if (response.isSuccessful) {
                // A successful response with no body, such as a 204, yields an empty list rather
                // than a failure.
                response.body() ?: emptyList()
            } else {
                val errorBody = NetworkClients.parseBody(response)
                throw ApiServerException(errorBody?.displayMessage)
            }
        }
        Result.Success(errorTypes)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
