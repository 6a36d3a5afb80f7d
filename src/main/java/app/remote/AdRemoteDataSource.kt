/*
 * Fetches an agency detail response by id or by code, wrapped in Result.
 */
package app.remote

import agency.data.model.AgencyDetailDataResponse
import it.mivenia.android.domain.Result

interface AdRemoteDataSource {
    fun getAd(id: String): Result<AgencyDetailDataResponse>
    fun getAdByCode(code: String): Result<AgencyDetailDataResponse>
}
