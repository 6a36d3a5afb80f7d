/*
 * Backs saved-search operations with the search web service. saveSearch and updateSearch return
 * the service stream built with SaveSearchResponse::remoteSearchId, and removeSearch returns the
 * delete stream unchanged. deleteSearch is the suspending delete and reports its outcome as a
 * Result.
 */
package usersearch

import it.mivenia.android.data.ApiServerException
import it.mivenia.android.domain.Result
import j40.j_2
import kotlinx.coroutines.withContext
import app.locality.spi.LocalityProvider
import yw.SaveSearchBody
import yw.SaveSearchResponse
import app.search5.SearchApi

class UserSearchesDataSourceImpl(
    private val userSearchesService: SearchApi,
    private val localityProvider: LocalityProvider
) : UserSearchesDataSource {

    override fun saveSearch(saveSearchBody: SaveSearchBody): j_2<String> =
        userSearchesService.saveSearch(saveSearchBody).i(SaveSearchResponse::remoteSearchId)

    override suspend fun deleteSearch(remoteSearchId: String): Result<Unit> = try {
        // The service call runs in whatever coroutine context LocalityProvider.getLocality()
        // supplies.
        val response = withContext(localityProvider.getLocality()) {
            userSearchesService.deleteSearch(remoteSearchId)
        }
        // When response.isSuccessful is false, the whole response goes into ApiServerException.
        if (!response.isSuccessful) {
            Result.Failure(ApiServerException(response))
        } else {
            Result.Success(Unit)
        }
    } catch (e: Exception) {
        // Any Exception thrown by getLocality, the context switch or the service call becomes a
        // Failure, so callers get a Result instead of an exception. Only a successful response
        // yields Success(Unit).
        Result.Failure(e)
    }

    override fun removeSearch(remoteSearchId: String): j_2<Unit> {
        return userSearchesService.deleteSearchRx(remoteSearchId)
    }

    override fun updateSearch(remoteSearchId: String, saveSearchBody: SaveSearchBody): j_2<String> {
        return userSearchesService.editSearch(remoteSearchId, saveSearchBody).i(SaveSearchResponse::remoteSearchId)
    }
}
