package adparsing

import ad.listing.AdMapper
import adsdata.AdsPage
import app.ads.parse.MapStore
import app.json.SanitizingMap
import ads.AdHelper2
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

    /**
     * A loaded request, marked successful for the callers' SearchUtils.isSuccess check: the one ad
     * its callers wrap as data.list."1" (a multi-ads answer's ad) comes back as the fields of its
     * listing row under "data".
     */
    override fun load(map: Map<String, Any>?): LinkedHashMap<String, Any>? =
        map?.let { LinkedHashMap(it).apply {
            put("success", "1")
            @Suppress("UNCHECKED_CAST")
            val ad = ((it["data"] as? Map<*, *>)?.get("list") as? Map<*, *>)?.values?.singleOrNull() as? Map<String?, Any?>
            if (ad != null) put("data", SanitizingMap().also { fields -> AdPayloadBuilder.fillAdFields(ad, fields, adHelper, true) })
        } }

    override fun close() {}

    /** Turns one ad of a search answer into the fields of its listing row. */
    object AdPayloadBuilder {
        /**
         * The ad's named fields are kept as they are; an ad without webservices_query gets one
         * from its id and rty, the pair its detail and blacklist requests name it by.
         */
        fun fillAdFields(ad: Map<String?, Any?>, adFields: SanitizingMap, environment: AdHelper2, isDetail: Boolean) {
            for ((key, value) in ad) {
                if (key != null) adFields.put(key, value)
            }
            if (ad["webservices_query"] == null) {
                adFields.put("webservices_query", mapOf("aid" to ad["id"]?.toString(), "rty" to ad["rty"]))
            }
        }
    }
}
