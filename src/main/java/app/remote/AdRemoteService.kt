/*
 * Suspending lookups that return an Office in a Result, for court detail or agency detail.
 */
package app.remote

import app.model.Office
import it.mivenia.android.domain.Result

interface AdRemoteService {

    suspend fun getCourtDetail(code: String, courtId: String, searchId: String): Result<Office>

    suspend fun getAgencyDetail(id : String): Result<Office>

}
