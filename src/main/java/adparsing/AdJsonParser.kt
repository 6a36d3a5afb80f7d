package adparsing

import ad.listing.AdMapper
import adsdata.AdsPage
import app.ads.parse.MapStore
import it.mivenia.android.ad.domain.model.Ad
import com.google.gson.Gson
import it.mivenia.android.ad.AdHelper
import search.SearchUtils

/**
 * Reads a search answer: its "ads" (an object keyed by position, or an array) and
 * "total_results".
 */
class AdJsonParser(private val gson: Gson, private val adHelper: AdHelper) : MapStore {
    fun parseSearch(json: String): AdsPage {
        @Suppress("UNCHECKED_CAST")
        val map = gson.fromJson(json, Map::class.java) as Map<String, Any?>
        val rows = when (val ads = map["ads"]) {
            is Map<*, *> -> ads.values
            is List<*> -> ads
            else -> emptyList<Any?>()
        }
        @Suppress("UNCHECKED_CAST")
        val items = rows.filterIsInstance<Map<*, *>>().map { AdMapper.buildAd(it as Map<String, Any?>, gson, true) }
        val total = map["total_results"]?.let { SearchUtils.asInt(it.toString()) } ?: items.size
        return AdsPage(items, total)
    }

    /** One ad row of a detail answer as an Ad. */
    fun toAd(map: Map<String, Any?>): Ad = AdMapper.buildAd(map, gson, false)

    /** A loaded request: its data, marked successful for the callers' SearchUtils.isSuccess check. */
    override fun load(map: Map<String, Any>?): LinkedHashMap<String, Any>? =
        map?.let { LinkedHashMap(it).apply { put("success", "1") } }

    override fun close() {}
}
