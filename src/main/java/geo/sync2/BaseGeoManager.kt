/*
 * Runs a two-step geo sync through two abstract network calls that subclasses supply.
 * fetchSyncPayload gets a payload holding a url and a size. That payload is then posted back
 * through postSyncPayload, and the response body is returned as a string. Every failure, whether
 * an unusable response or a thrown exception, is logged under tag, and null is returned.
 */
package geo.sync2

import android.annotation.SuppressLint
import okhttp3.ResponseBody
import retrofit2.Response
import it.mivenia.android.ContextualException
import it.mivenia.android.geo.sync.model.SyncPayload
import logging.Log2
import java.io.IOException

@SuppressLint("LogTagConstant")
abstract class BaseGeoManager<E> {
    open val tag: String = "BaseGeoManager"

    /**
     * Fetches the sync payload for the given time range and posts it back to get the geo data
     * @return the geo data, or null if the sync failed
     */
    fun syncGeoData(fromTime: Long, toTime: Long): String? {
        // The catch also covers the IOException both abstract calls may throw.
        try {
            // Get sync response
            val syncPayloadResponse = fetchSyncPayload(fromTime, toTime)

            // Check if there is a valid url to download
            if (syncPayloadResponse == null || !syncPayloadResponse.isSuccessful || syncPayloadResponse.body() == null ||
                syncPayloadResponse.body()?.url.isNullOrEmpty()
            ) {
                // Failure details are collected separately for a null response and for a bad code
                // or body, so the log tells them apart.
                val failureMessages: MutableList<String> = ArrayList()
                if (syncPayloadResponse == null) {
                    failureMessages.add("Sync response is null")
                } else {
                    failureMessages.add("Response code: " + syncPayloadResponse.code())
                    if (syncPayloadResponse.body() == null) {
                        failureMessages.add("Response body is null")
                    } else {
                        failureMessages.add("Response body: " + syncPayloadResponse.body())
                    }
                }
                Log2.logFailure(
                    tag, "Cannot get sync response from ws", null,
                    failureMessages
                )

                return null
            }

            val syncPayload = syncPayloadResponse.body()

            // Post sync payload to ws
            val postSyncResponse = postSyncPayload(syncPayload!!)
            val postSyncPayload = postSyncResponse.body()
            // string() reads the whole body into memory and consumes it, so it is read once and
            // reused below.
            val syncPayloadString = postSyncPayload?.string()
            // Accept the data only when its length matches the payload size
            return if (!postSyncResponse.isSuccessful || postSyncPayload == null ||
                syncPayloadString == null || syncPayloadString.length.toLong() != syncPayload.size
            ) {
                val failureMessages: MutableList<String> = ArrayList()
                failureMessages.add("Response code: " + postSyncResponse.code())
                if (postSyncPayload == null) {
                    failureMessages.add("Response body is null")
                } else {
                    failureMessages.add("Response body: $syncPayloadString")
                }
                Log2.logFailure(
                    tag, "Cannot get sync data from ws", null,
                    failureMessages
                )

                null
            } else syncPayloadString
        } catch (e: Exception) {
            // The time range goes into the logged exception so the failing sync window can be
            // identified.
            Log2.logErrorWithCause(
                tag, "Cannot complete sync",
                ContextualException(
                    e.message ?: "", e,
                    listOf("From: $fromTime, To: $toTime")
                )
            )
        }

        // This line is reached only after an exception has been caught and logged.
        return null
    }

    /**
     * A null return means no response, which syncGeoData treats as a failure.
     */
    @Throws(IOException::class)
    abstract fun fetchSyncPayload(from: Long, to: Long): Response<SyncPayload>?

    @Throws(IOException::class)
    abstract fun postSyncPayload(payload: SyncPayload): Response<ResponseBody>
}
