/*
 * Resolves a URL through UrlResolverApi and serves the result as a SearchSyncDataSource, with
 * observeQuery starting resolution with redirects allowed. The response's data string is parsed as
 * JSON, and its code picks the path: 0, 401 or 502 map the payload, a 3xx code follows one
 * redirect, and any other code fails with the code and desc. Request failures become Throwables,
 * and HTTP errors carry the error body.
 */
package url

import app.searchsync.SearchSyncFactoryImpl
import app.searchsync.SearchSyncDataSource
import app.searchsync.SearchSyncFactory
import app.torrerix.UrlResolverApi
import com.google.gson.Gson
import logging.Log2 as Log
import app.rx.ResultFlow
import rx.Observable
import retrofit2.HttpException
import search.SearchUtils.Companion.isSuccess

class UrlResolver(
    private val repository: UrlResolverApi,
    dataSource: SearchSyncFactoryImpl,
    private val gson: Gson,
) : SearchSyncDataSource {

    /**
     * Held as the SearchSyncFactory interface; each response with code 0, 401 or 502 opens a fresh
     * instance through create().
     */
    private val dataSource: SearchSyncFactory = dataSource

    override fun observeQuery(url: String): ResultFlow<Map<String, Any>> {
        return resolveUrl(url = url, followRedirect = true)
    }

    /**
     * Attempts to resolve the url
     *
     * @param url            The url to resolve
     * @param followRedirect Should we try to follow the redirect if the resolved url is of type 3xx?
     * @return The resolved object
     */
    private fun resolveUrl(url: String, followRedirect: Boolean): ResultFlow<Map<String, Any>> {
        Log.event("URLResolver", "Resolve url %s", url)

        return repository.resolveUrl(url)
            .g<Map<String, Any>> { response ->
                val rawData = response.data as String
                // toMutableMap copies the parsed map into a LinkedHashMap, which lets data be
                // overwritten below and makes the later cast to LinkedHashMap hold.
                val json = gson.fromJson(rawData, Map::class.java).toMutableMap()

                val code = json["code"]
                // Gson reads untyped JSON numbers as Double, so 302.0 becomes 302; a code given as
                // the string "302" is parsed from its text.
                when (val errCode = if (code is Number) code.toInt() else code.toString().toInt()) {
                    0, 401, 502 -> {
                        // For 401 and 502 the payload is taken from 'raw'.
                        if (errCode == 401 || errCode == 502) {
                            json["data"] = json["raw"]
                        }

                        // use closes the created instance once the block returns or throws, and
                        // yields the block's result.
                        dataSource.create().use {
                            @Suppress("UNCHECKED_CAST")
                            val parsed = it.mapResponse(json as LinkedHashMap<String, Any>)
                            if (isSuccess(parsed)) {
                                // Records the requested url; after a redirect this is the redirect
                                // target, not the first url.
                                parsed["url"] = url
                                @Suppress("UNCHECKED_CAST")
                                Observable.just(parsed as Map<String, Any>)
                            } else {
                                val errorDesc = parsed["errorDesc"]
                                // trimEnd drops the trailing space when errorDesc is absent,
                                // giving "Error parsing URLResolver response" instead of "...
                                // response - bad".
                                val errorMessage = ("Error parsing URLResolver response "
                                        + if (errorDesc != null) "- " + parsed["errorDesc"] else "").trimEnd()
                                ResultFlow.f<Map<String, Any>>(Throwable(errorMessage))
                            }
                        }
                    }

                    in redirectRange -> {
                        // We were redirected with a 3xx code.
                        val redirect = json["desc"] as String?
                        if (followRedirect && redirect != null && redirect.isNotEmpty()) {
                            // Passing false limits resolution to one redirect; a second 3xx code
                            // ends in the WebService error.
                            resolveUrl(redirect, false)
                        } else {
                            ResultFlow.f<Map<String, Any>>(
                                Throwable("WebService error: $errCode - ${json["desc"]}"),
                            )
                        }
                    }

                    else -> ResultFlow.f<Map<String, Any>>(
                        Throwable("WebService error: $errCode - ${json["desc"]}"),
                    )
                }
            }
            .k { e ->
                when (e) {
                    is HttpException -> {
                        val errorCode = e.response()
                        // Prefers the HTTP error body text and falls back to the exception message
                        // when there is no response or body.
                        val body = errorCode?.errorBody()?.string() ?: e.message

                        ResultFlow.f<Map<String, Any>>(Throwable("Network error: $body"))
                    }

                    else -> ResultFlow.f<Map<String, Any>>(e)
                }
            }
    }

    companion object {
        /**
         * Codes 300 through 399 inclusive count as redirects.
         */
        private val redirectRange = 300..399
    }
}
