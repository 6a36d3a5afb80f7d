/*
 * Sends a parameter map to the ad endpoint synchronously and returns its JSON payload as a map, or
 * an error Result. A call counts as a success only when the HTTP status is successful and the body
 * is flagged successful. Any other response becomes an auth failure for status 401, or a generic
 * sync HTTP error otherwise. I/O failures from executing the call propagate as IOException.
 */
package it.mivenia.android.sync.ad.data

import adapi.AdApi
import app.zenderel.SearchWebservice
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import it.mivenia.android.domain.Result
import it.mivenia.android.sync.AuthFailureException
import it.mivenia.android.sync.SyncHttpException
import java.io.IOException
import app.core2.NetworkClients

/**
 * Network data source for ad sync.
 */
internal class AdSyncNetworkDataSource(private val api: AdApi, private val gson: Gson) : SearchWebservice {

    @Throws(IOException::class)
    override fun postQuery(params: Map<String, Any?>): Result<Map<String, Any>> {
        if (params == null) {
            return Result.error(Exception("Null ws params"))
        }

        val call = api.getAds(NetworkClients.buildParams(params))
        val http = call.execute()

        if (http.isSuccessful && http.body()?.isSuccessful == true) {
            val type = object : TypeToken<HashMap<String, Any>>() {}.type
            // The payload arrives as a JSON string inside the body; Gson yields null for a null or
            // empty string, which becomes an empty map here.
            val map: Map<String, Any> = gson.fromJson<Map<String, Any>>(http.body()?.data as String?, type) ?: emptyMap()
            return Result.Success(map)
        }

        val statusCode = if (http.isSuccessful) http.body()?.code ?: 500 else http.code()
        val error = if (http.isSuccessful) http.body()?.data as String? else "${http.errorBody()?.string()}"
        val exception = when (401) {
            statusCode -> AuthFailureException(error)
            else -> SyncHttpException("Could not get remote ads due to network request failure", "Error $statusCode - params: $params")
        }
        return Result.error(exception)
    }
}
