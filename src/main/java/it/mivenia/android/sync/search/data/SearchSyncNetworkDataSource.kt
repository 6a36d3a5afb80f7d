/*
 * Runs two synchronous calls against the search API, one converting searches and one fetching
 * them. Each sends the parameter map and unwraps the JSON string payload into a map. Both follow
 * the same decision path: success needs a 2xx HTTP status and a body flagged successful, status
 * 401 maps to AuthFailureException, and anything else maps to SyncHttpException. I/O errors from
 * execute propagate.
 */
package it.mivenia.android.sync.search.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import it.mivenia.android.domain.Result
import it.mivenia.android.sync.AuthFailureException
import it.mivenia.android.sync.SyncHttpException
import java.io.IOException
import app.core2.NetworkClients
import searchapi.SearchApi
import app.search.sync.SearchSyncService

/**
 * Network data source for search sync.
 */
internal class SearchSyncNetworkDataSource(private val api: SearchApi, private val gson: Gson) : SearchSyncService {

    @Throws(IOException::class)
    override fun convertSearches(params: Map<String, Any>?): Result<Map<String, Any>?> {
        val call = api.convertSearches(NetworkClients.buildParams(params))
        val http = call.execute()

        if (http.isSuccessful && http.body()?.isSuccessful == true) {
            val type = object : TypeToken<HashMap<String, Any>>() {}.type
            val map: Map<String, Any> = gson.fromJson(http.body()?.data as String?, type)
            return Result.Success(map)
        }

        // When the HTTP status succeeded, the failure is application-level, so the body's own code
        // is used, falling back to 500 when it is absent; for example, HTTP 200 with a null body
        // code gives "Error 500".
        val statusCode = if (http.isSuccessful) http.body()?.code ?: 500 else http.code()
        // A missing error body is interpolated as the literal text "null".
        val error = if (http.isSuccessful) http.body()?.data as String? else "${http.errorBody()?.string()}"
        // Compares the constant 401 against statusCode, so only a 401 becomes an auth failure
        // carrying the error text.
        val exception = when (401) {
            statusCode -> AuthFailureException(error)
            else -> SyncHttpException("Could not get remote searches due to network request failure", "Error $statusCode - params: $params")
        }
        return Result.error(exception)
    }

    @Throws(IOException::class)
    override fun getSearches(params: Map<String, Any>?): Result<Map<String, Any>?> {
        val call = api.getSearches(NetworkClients.buildParams(params))
        val http = call.execute()

        if (http.isSuccessful && http.body()?.isSuccessful == true) {
            val type = object : TypeToken<HashMap<String, Any>>() {}.type
            val map: Map<String, Any> = gson.fromJson<Map<String, Any>>(http.body()?.data as String?, type)
            return Result.Success(map)
        }

        val statusCode = if (http.isSuccessful) http.body()?.code ?: 500 else http.code()
        val error = if (http.isSuccessful) http.body()?.data as String? else "${http.errorBody()?.string()}"
        val exception = when (401) {
            statusCode -> AuthFailureException(error)
            else -> SyncHttpException("Could not get remote searches due to network request failure", "Error $statusCode - params: $params")
        }
        return Result.error(exception)
    }
}
