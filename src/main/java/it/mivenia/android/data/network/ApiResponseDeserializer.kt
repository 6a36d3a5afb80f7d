/*
 * Gson deserializer that normalizes error envelopes before binding them to ApiResponse.
 * deserialize first has fillErrorFields rewrite the top-level object in place. That step looks for
 * a non-zero code at the top level and in at most one nested "data" object. If it finds one, it
 * overwrites the top-level code, error, data and raw. For an ApiResponse<String> target, the whole
 * rewritten JSON then becomes the data string. A plain Gson instance binds the resulting tree.
 */
package it.mivenia.android.data.network

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.internal.bind.JsonTreeReader
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.net.HttpURLConnection
import logging.Log2 as Log

class ApiResponseDeserializer : JsonDeserializer<ApiResponse<*>> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ApiResponse<*>? {
        // Compared by equality with typeOfT, so only an ApiResponse<String> target takes the
        // string path.
        val stringType = object : TypeToken<ApiResponse<String>>() {}.type
        val rawObject = json.asJsonObject
        // Depth 2 checks the top level and one nested "data" level.
        fillErrorFields(rawObject, rawObject, 2)
        if (stringType == typeOfT) {
            // Taken after the rewrite, and rawObject is the same object as json, so data is
            // replaced by the whole serialized envelope: {"code":0,"data":{"a":1}} gives data the
            // string {"code":0,"data":{"a":1}}.
            val dataString = json.toString()
            rawObject.addProperty("data", dataString)
        }
        // Uses the companion's bare Gson rather than context, so binding does not call back into
        // this deserializer.
        val apiResponse = gson.fromJson(JsonTreeReader(json), TypeToken.get(typeOfT)) as ApiResponse<*>?
        return apiResponse
    }

    companion object {
        val gson = Gson()

        // Writes code and error of source into raw, descending into a nested "data" object
        // up to maxFlats levels while no error code is found.
        fun fillErrorFields(
            raw: JsonObject,
            source: JsonObject?,
            maxFlats: Int
        ) {
            // Depth used up; nothing is written.
            if (maxFlats == 0) return
            val v = source?.get("code")
            val rawCodeInt = if (source != null && v != null && !v.isJsonNull) {
                // A code that cannot be read as an int, such as "abc", becomes 0 and counts as no
                // error; the string "12" reads as 12.
                try { v.asInt } catch (e: Exception) { 0 }
            } else 0
            if (rawCodeInt != 0) {
                val networkError = source?.get("error")
                val networkErrorDesc = source?.get("desc")
                // The error text comes first from "error", then from "desc", and last from the
                // code mapped to a fixed HTTP phrase.
                var finalError: String? = if (networkError != null && !networkError.isJsonNull) networkError.asString else null
                if (finalError == null || finalError.isEmpty()) {
                    finalError = if (networkErrorDesc != null && !networkErrorDesc.isJsonNull) networkErrorDesc.asString else null
                    if (finalError == null || finalError.isEmpty()) {
                        finalError = try {
                            // v is non-null here, because a non-zero rawCodeInt could only come
                            // from a readable v.
                            val integer: Int? = v?.asInt
                            if (integer != null) {
                                when (integer) {
                                    HttpURLConnection.HTTP_BAD_REQUEST -> "Bad Request"
                                    HttpURLConnection.HTTP_UNAUTHORIZED -> "Unauthorized"
                                    HttpURLConnection.HTTP_CLIENT_TIMEOUT -> "Timeout IO Exception"
                                    HttpURLConnection.HTTP_FORBIDDEN -> "Forbidden"
                                    HttpURLConnection.HTTP_NOT_FOUND -> "Not Found"
                                    HttpURLConnection.HTTP_BAD_METHOD -> "Method Not Allowed"
                                    HttpURLConnection.HTTP_INTERNAL_ERROR -> "Internal Server Error"
                                    HttpURLConnection.HTTP_NOT_IMPLEMENTED -> "Not Implemented"
                                    HttpURLConnection.HTTP_BAD_GATEWAY -> "Bad Gateway"
                                    HttpURLConnection.HTTP_UNAVAILABLE -> "Service Unavailable"
                                    HttpURLConnection.HTTP_GATEWAY_TIMEOUT -> "Gateway Timeout"
                                    else -> "Network Error"
                                }
                            } else {
                                ""
                            }
                        } catch (e: Exception) {
                            Log.logException("ApiResponseDeserializer", e)
                            ""
                        }
                    }
                }
                // Always written to the top-level object, even for a code found one level down:
                // {"code":0,"data":{"code":404}} gets top-level code 404 and error "Not Found",
                // and its raw becomes the inner "data" value, or JSON null when that is absent.
                raw.addProperty("code", rawCodeInt)
                raw.add("raw", source?.get("data"))
                raw.addProperty("data", "")
                raw.addProperty("error", finalError)
            } else {
                val data = source?.get("data")
                // A primitive or array payload ends the search. A missing "data" recurses with
                // null, and that call finds code 0 and writes nothing.
                if (data != null && data !is JsonObject) {
                    return
                }
                val childObj: JsonObject? = source?.getAsJsonObject("data")
                fillErrorFields(raw, childObj, maxFlats - 1)
            }
        }
    }
}
