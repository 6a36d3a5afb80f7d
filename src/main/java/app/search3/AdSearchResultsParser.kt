/*
 * Turns a raw search result map into a ListingPayload. parse opens a filters resource from the
 * factory and has it build a response map from the row. When success is the string "1", it maps
 * the ads entries in numeric key order to carousel ads and reads totals, pages, region,
 * notification count and analytics. Otherwise it logs the failure and returns a payload with
 * success 0 and no ads. The use block closes the resource on every return, and an IOException is
 * rethrown wrapped in a RuntimeException.
 */
package app.search3

import ad.data.ListingPayload
import ad.listing.AdMapper
import ad.listing.AdsFilterFactory
import ad.listing.AdsFilterFactoryImpl
import app.util.mapValuesSortedNumerically
import carousel.CarouselAd
import com.google.gson.Gson
import logging.Log2.logErrorWithCause
import java.io.IOException

class AdSearchResultsParser(
    client: AdsFilterFactoryImpl,
    private val gson: Gson
) : SearchResultsParser {
    private val client: AdsFilterFactory = client

    override fun parse(row: Map<*, *>?): ListingPayload {
        val ads = ArrayList<Any?>()
        return try {
            // A null from createAdsFilters throws NullPointerException here, which the IOException
            // handler does not catch.
            client.createAdsFilters()!!.use { searchFilters ->
                val response = searchFilters.buildAdsResponse(row as MutableMap<Any?, Any?>)
                if ("1" == response["success"]) {
                    // A missing ads entry leaves the list empty, and a null value inside it adds a
                    // null element. A value that is not a map throws ClassCastException.
                    val adsMap = response["ads"] as Map<*, *>?
                    if (adsMap != null) {
                        ads.addAll(
                            mapValuesSortedNumerically<CarouselAd?>(adsMap) { value: Any? ->
                                (value as MutableMap<*, *>?)?.let { map: Map<*, *> ->
                                    AdMapper.buildAdOrSpam(
                                        map as Map<String, Any?>,
                                        gson
                                    )
                                }
                            }
                        )
                    }
                    // Missing or empty counts fall back. For example, 12 parsed ads and no
                    // total_results give totalResults 12, and no total_pages gives 1. A
                    // non-numeric string throws NumberFormatException.
                    val queryInfo = response["suggested_search_name"] as String?
                    val totalResultsString = response["total_results"] as String?
                    val totalResults =
                        if (totalResultsString != null && !totalResultsString.isEmpty()) totalResultsString.toInt() else ads.size
                    val totalPagesString = response["total_pages"] as String?
                    val totalPages =
                        if (totalPagesString != null && !totalPagesString.isEmpty()) totalPagesString.toInt() else 1
                    val responseRegion = response["region"] as String?
                    val unreadNotificationCount = response["markedAds"]
                    return ListingPayload(
                        success = 1,
                        totalResults = totalResults,
                        totalPages = totalPages,
                        queryInfo = queryInfo,
                        ads = ads as List<CarouselAd>,
                        region = responseRegion,
                        unreadNotificationsCount = unreadNotificationCount?.toString()
                            ?.toIntOrNull(),
                        analytics = response["analytics"] as? Map<String, Any?>
                    )
                } else {
                    logErrorWithCause("AdNetworkMapper", "Executing 'searchResultsParser' failure", null)
                    return ListingPayload(0, 0, 0, null, ads as List<CarouselAd>, null, null, null)
                }
            }
        } catch (e: IOException) {
            // Callers get a RuntimeException whose cause is the original IOException.
            throw RuntimeException(e)
        }
    }
}
