/*
 * Sends a search's parameters as a JSON body to the search service, then hands the answer's data
 * string to AdJsonParser, which builds the AdsPage of ads and total count.
 */
package adsdata

import adparsing.AdJsonParser
import admapping.AdsMapper
import adsapi.AdsSearchService
import adsapi.AdsService
import adsapi.AdsVisitService
import adsresponse.AdsResponseMapper
import android.net.ConnectivityManager
import app.settings.AppPreferences
import com.google.gson.Gson
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import session.SessionRepository

/**
 * Reads pages of ads from the search service.
 */
class AdsRemoteDataSource(
    private val adsService: AdsService,
    private val adsSearchService: AdsSearchService,
    private val responseMapper: AdsResponseMapper,
    private val gson: Gson,
    private val sessionRepository: SessionRepository,
    private val adsMapper: AdsMapper,
    private val adJsonParser: AdJsonParser,
    private val connectivity: ConnectivityManager?,
    private val adsVisitService: AdsVisitService,
    private val preferences: AppPreferences,
) {
    /**
     * Posts the search parameters as JSON; a failed answer throws.
     */
    suspend fun search(params: Map<String, Any?>): AdsPage {
        val body = gson.toJson(params).toRequestBody("application/json".toMediaType())
        val response = adsSearchService.fetchSearchResults(body)
        // A page is read only when both the HTTP status and the body's own success flag hold;
        // otherwise the body's error text, or else the HTTP code (for example "Search failed: HTTP
        // 500"), becomes the IOException message.
        val data = response.body()?.takeIf { response.isSuccessful && it.isSuccessful }?.data
            ?: throw IOException(response.body()?.error ?: "Search failed: HTTP ${response.code()}")
        return adJsonParser.parseSearch(data)
    }
}
