/*
 * Sets the User-Agent header on every request. Only when the app settings are in debug mode does
 * it also strip any text ahead of the JSON payload from the response body; otherwise the header is
 * the only change.
 */
package app.core2

import it.mivenia.android.domain.AppProvider
import logging.Log2
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException

class ResponseCleaningInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestWithHeaders = NetworkClients.withUserAgent(chain)
        if (AppProvider.appSettings.isDebugMode) {
            val response = chain.proceed(requestWithHeaders)
            val originalBody = response.body
            var cleanedBody: ResponseBody? = null
            if (originalBody != null) {
                // string() reads the whole body into memory and consumes it, which is why the
                // response is rebuilt with a new body below.
                val bodyString = originalBody.string()
                // Drops anything written before the JSON payload
                val startIndex = bodyString.indexOf("{\"code\"")
                val cleanedBodyString =
                    if (startIndex > 0) bodyString.substring(startIndex) else bodyString
                if (bodyString != cleanedBodyString) {
                    Log2.debug("NetworkUtils", "Cleaned response: %s", cleanedBodyString)
                }
                cleanedBody =
                    cleanedBodyString.toResponseBody(originalBody.contentType())
            }

            val cleanedResponse = response.newBuilder().apply {
                body(cleanedBody)
            }.build()

            return cleanedResponse

        } else {
            return chain.proceed(requestWithHeaders)
        }
    }
}
