/*
 * Fetches agency and court details through blocking AgencyCourtApi calls and wraps each outcome in
 * a Result. Both methods take the same path: run the call, turn a thrown exception into a failure,
 * return the body when the response succeeded with a body, and otherwise build an
 * ApiServerException from the parsed error body.
 */
package app.agency

import agency.data.model.AgencyDetailDataResponse
import api.agency.AgencyCourtApi
import app.remote.AdRemoteDataSource
import it.mivenia.android.data.ApiServerException
import it.mivenia.android.domain.Result
import app.core2.NetworkClients

class AgencyRemoteRepository(private val service: AgencyCourtApi) : AdRemoteDataSource {
    override fun getAd(agencyId: String): Result<AgencyDetailDataResponse> {
        val response = runCatching {
            service.getAgency(agencyId).execute()
        }.getOrElse { return Result.failure(it) }

        // A successful status with a null body also goes to the error branch.
        return if (response.isSuccessful && response.body() != null) {
            Result.Success(response.body()!!)
        } else {
            Result.failure(ApiServerException(error = NetworkClients.parseBody(response)))
        }
    }

    override fun getAdByCode(courtId: String): Result<AgencyDetailDataResponse> {
        val response = runCatching {
            service.getCourt(courtId).execute()
        }.getOrElse { return Result.failure(it) }

        return if (response.isSuccessful && response.body() != null) {
            Result.Success(response.body()!!)
        } else {
            Result.failure(ApiServerException(error = NetworkClients.parseBody(response)))
        }
    }
}
