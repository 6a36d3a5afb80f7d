package ad.listing

import android.content.Context
import analytics.braze.SearchUtils
import app.ads.parse.AdResponseMapper
import app.filter.rows.GeoManagers
import app.json.SanitizingMap
import app.json.asStringMap
import app.json.sanitizingMapOf as newMap
import app.json.pairsToMap
import it.mivenia.android.filters.domain.BaseFilters
import it.mivenia.android.filters.domain.KotlinFiltersRuntimeEnvironment
import ads.AdHelper2

/**
 * Maps search requests to web service query params and reshapes the raw ads payload.
 */
class AdsFilters(
    context: Context,
    filterModels: BaseFilters,
    geoManagers: GeoManagers,
    val environment: AdHelper2
) : AdsFiltersContract, KotlinFiltersRuntimeEnvironment(context, filterModels, geoManagers) {
    override fun buildSearchParams(map: Map<String, Any>): Map<String, Any> {
        val sourceParams: Map<String, Any?> = map["source_params"].asStringMap()
        val additionalParams: Map<String, Any?> = map["additional_params"].asStringMap()
        val blacklistParams: Any? = map["blacklist_params"]
        val params: SanitizingMap = newMap()
        for (entry in sourceParams.entries) {
            params.put(entry.key, entry.value)
        }
        // Paging starts at 0 when no offset is given.
        if (additionalParams["current_offset"] != null) {
            params.put("start", additionalParams["current_offset"])
        } else {
            params.put("start", 0)
        }
        if (additionalParams["courtId"] != null) {
            params.put("courtId", additionalParams["courtId"])
        }
        if (additionalParams["agid"] != null) {
            params.put("agid", additionalParams["agid"])
        }
        // Throws NumberFormatException if current_offset is not numeric. The guide is requested
        // only for the first page.
        if (Integer.parseInt(params.get("start").toString()) == 0) {
            params.put("showGuide", 1)
        }
        // An empty push_id string is not sent.
        if (additionalParams["push_id"] != null && additionalParams["push_id"]
                .toString().length > 0
        ) {
            params.put("pid", additionalParams["push_id"])
        }
        params.put("notificationTimestamps", additionalParams["notificationTimestamps"])
        params.put("searchId", additionalParams["searchId"])
        params.put("gh_value", additionalParams["geo_hash_value"])
        // An order_field with no matching sort item adds nothing. A match sets both of and od.
        if (additionalParams["order_field"] != null) {
            val orderField: Any = additionalParams["order_field"].toString()
            val items: List<SortOrderItem> = environment.getSortOrderItems()
            var emitters: SortOrderItem.Mapping? = null
            val orderItem: SortOrderItem? =
                items.find { item -> item.sortId == orderField }
            if (orderItem != null) {
                emitters = orderItem.keyMapping
            }
            if (emitters != null) {
                params.put("of", emitters.key)
                params.put("od", emitters.value)
            }
        }
        // Runs after order_field, so it replaces of but leaves any od in place.
        if (additionalParams["default_order_field"] != null) {
            params.put("of", additionalParams["default_order_field"])
        }
        if (additionalParams["geo_hash_zoom"] != null) {
            params.put("gh_zoom", additionalParams["geo_hash_zoom"])
        }
        if (additionalParams["geo_hash_tile"] != null) {
            // Tile values are joined in pairs: "a,b c,d ..."
            val sb = StringBuilder()
            var i = 0
            // The last tile gets no separator, and an odd count leaves one unpaired value: [a,b,c]
            // gives "a,b c".
            for (tile: Any? in additionalParams["geo_hash_tile"] as List<*>) {
                val nextIndex = i + 1
                sb.append(tile)
                if (i < (additionalParams["geo_hash_tile"] as List<*>).size - 1) {
                    if (i % 2 == 0) {
                        sb.append(",")
                    } else {
                        sb.append(" ")
                    }
                }
                i = nextIndex
            }
            params.put("gh_tile", sb.toString())
        }
        if (blacklistParams != null) {
            val blacklist = StringBuilder()
            val whitelist = StringBuilder()
            for (item in blacklistParams as List<Map<String, Any?>>) {
                // Entries that lack a status or a query are skipped.
                if (item["blacklist_log_status"] != null && item["webservices_query"] != null) {
                    val status: String = item["blacklist_log_status"].toString()
                    val query: Map<String, Any?> = item["webservices_query"].asStringMap()
                    val rty: Any? = query["rty"]
                    // Prefix depends on rty: "as" gives AST_, "nc" gives PRJ_, and anything else
                    // gives ADV_. For example, rty "as" and aid 12 give "AST_12".
                    val adKey =
                        (if (rty == "as") "AST_" else if (rty == "nc") "PRJ_" else "ADV_") + query[
                            "aid"
                        ]
                    // Status "1" goes to the blacklist, status "0" to the whitelist
                    if ("1" == status) {
                        SearchUtils.appendSeparated(blacklist, adKey)
                    } else if ("0" == status) {
                        SearchUtils.appendSeparated(whitelist, adKey)
                    }
                }
            }
            // Empty lists are left out of the params.
            if (blacklist.isNotBlank()) {
                params.put("blacklist", blacklist.toString())
            }
            if (whitelist.isNotBlank()) {
                params.put("whitelist", whitelist.toString())
            }
        }
        return params.map as Map<String, Any>
    }

    /**
     * Reshapes the ads payload. success stays "0" when data is missing.
     */
    override fun buildAdsResponse(map: MutableMap<Any?, Any?>): SanitizingMap {
        val response: SanitizingMap = pairsToMap(Pair("success", "0"))
        if (map["data"] == null) {
            return response
        }
        val requestResult: Map<String, Any?> = map["data"].asStringMap()
        response.put("total_results", requestResult["n"])
        response.put("total_pages", requestResult["tot"])
        response.put("region", requestResult["region"])
        response.put("markedAds", requestResult["markedAds"])
        response.put("suggested_search_name", requestResult["nameSearch"])
        response.put("analytics", requestResult["analytics"])
        val ads: SanitizingMap = newMap()
        val adsExtraInfo: SanitizingMap = newMap()
        // Ads and extra info are keyed "1", "2", ... in list order, starting at 1.
        response.put("ads", ads)
        response.put("ads_extra_info", adsExtraInfo)
        val adList: List<*>? = requestResult["ads"] as? List<*>
        if (adList != null) {
            var i = 0
            for (ad in adList as List<MutableMap<String?, Any?>>) {
                val nextIndex = i + 1
                val key = nextIndex.toString()
                val adFields: SanitizingMap = newMap()
                val extraInfo: SanitizingMap = newMap()
                // Spam rows keep their raw HTML and row height instead of ad fields.
                if (ad["rty"] == "spam") {
                    adFields.put("is_row_type", "spam")
                    adFields.put("source_code", ad["html"])
                    adFields.put("row_height", ad["rowheight"])
                } else {
                    val phoneParams = AdResponseMapper.phoneParams
                    AdResponseMapper.AdPayloadBuilder.fillAdFields(
                        ad,
                        adFields,
                        environment,
                        false
                    )
                    adFields.put("is_row_type", "ads")
                    if (ad["dist"] != null) {
                        adFields.put("distance_from_center", ad["dist"])
                    }
                    // A missing geoHash becomes an empty string, so every ad row has one.
                    val geoHash: Any? = if (ad["geoHash"] == null) "" else ad["geoHash"]
                    extraInfo.put("geohash", geoHash)
                }
                ads.put(key, adFields.map)
                adsExtraInfo.put(key, extraInfo)
                i = nextIndex
            }
            response.put("ads", ads)
            response.put("ads_extra_info", adsExtraInfo)
        }
        // Success is set only after every ad has been mapped.
        response.put("success", 1)
        return response
    }
}
