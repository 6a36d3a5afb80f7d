package app.remote

import app.model.Office
import it.mivenia.android.domain.Result

interface AdRemoteService {

    /**
     * Suspending fetches of an Office, either by filter or by id.
     */
    suspend fun fetchAdsByFilter(paginatedData: String, csu: String, subscriberId: String): Result<Office>

    suspend fun fetchAdById(id : String): Result<Office>

}
