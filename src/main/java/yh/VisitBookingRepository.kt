package yh

import app.core2.NetworkClients
import app.telviro.model.VisitDataResponse
import galtetra.VisitBookingApi
import it.mivenia.android.data.ApiServerException
import it.mivenia.android.domain.Result

/**
 * Reads an agency's visit-booking info from the API; a failed call or a non-2xx answer gives a
 * Failure.
 */
class VisitBookingRepository(private val api: VisitBookingApi) {

    fun getVisitBookingInfo(agencyId: String): Result<VisitDataResponse> {
        val response = try {
            api.getVisitBookingInfo(agencyId).execute()
        } catch (e: Throwable) {
            return Result.Failure(e)
        }
        val body = response.body()
        return if (response.raw().isSuccessful && body != null) Result.Success(body)
        else Result.Failure(ApiServerException(NetworkClients.parseBody(response)?.displayMessage))
    }
}
