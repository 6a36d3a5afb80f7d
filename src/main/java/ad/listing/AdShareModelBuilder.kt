/*
 * Builds the map of title, url, image, subtitle and full title used to share an ad detail. Values
 * come from the child listing in dettaglioImmobili whose webservices_query aid equals the given
 * aid. When there is no such child, they come from the ad's own property map. AdHelper2 supplies
 * the unit symbols, the number formatting and the "da" string. The subtitle is a price part and an
 * area part joined by " · ".
 */
package ad.listing

import app.json.asStringMap
import search.SearchUtils
import it.mivenia.android.model.entity.AdDetail
import logging.Log2
import lu.lorbevan.android.R
import ads.AdHelper2

class AdShareModelBuilder(private val adHelper: AdHelper2) {
    /**
     * Prepare Map with parameters for sharing.
     *
     * @param ad ad parameters
     * @return new map with processed params
     */
    fun buildShareParams(ad: AdDetail, aid: String): LinkedHashMap<String, Any?> {
        val properties = ad.properties
        // Fails early: null properties are logged and then thrown as IllegalArgumentException, so
        // callers must expect that exception.
        if (properties == null) {
            Log2.logErrorWithCause("AdShareRuntimeEnvironment", "Unable to retrieve ad share model. Ad detail properties are null", null)
            throw IllegalArgumentException("Unable to retrieve ad share model. Ad detail properties are null")
        }

        // search the child whose request aid matches, otherwise take the parent
        val offers: Map<String, Any?>? = ad.propertyMap["dettaglioImmobili"] as? Map<String, Any?>
        // Each child's aid is turned into a string before it is compared, and the first match
        // wins. With no dettaglioImmobili map or no match, the whole property map is used.
        val detail: Any? = offers?.values?.firstOrNull { property -> "${ property.asStringMap()["webservices_query"].asStringMap()["aid"] }" == aid } ?: ad.propertyMap
        val map: Map<String, Any?> = detail.asStringMap()

        val result = LinkedHashMap<String, Any?>()

        // set title
        val title = map.get("tipologia") as? String
        // Title and url are left out of the result when missing or empty, while image and subtitle
        // are always set, at worst to an empty string.
        if (!title.isNullOrEmpty()) {
            result["title"] = title
        }

        // set url
        val url = map.get("site_url") as? String
        if (!url.isNullOrEmpty()) {
            result["url"] = url
        }

        // get image
        val images = map["immagini"] as? Map<String, Any?>
        var image: String? = null
        if (images != null && !images.isEmpty()) {
            // Only the image under key "1" is used. A map without it leaves image null, which is
            // stored as "" below.
            image = images["1"] as String?
        }
        result["image"] = image ?: ""

        // set subtitle
        val currency_symbol = adHelper.getUnitParams()["currency_symbol"] as String?
        val measure_area = adHelper.getUnitParams()["measure_area"] as String?
        val childCount: Int = SearchUtils.asInt(map["count_immobili"])
        val priceLabel = map["prezzo_label"]
        val price = map["prezzo"]

        var priceStr = "";
        // prezzo_label wins over prezzo. Only the numeric price is formatted and prefixed with the
        // currency symbol: if formatNumberMap gives "120.000" under "formatted", the result is the
        // symbol followed directly by "120.000".
        if (priceLabel != null && priceLabel.toString().isNotEmpty()) {
            priceStr = priceLabel.toString()
        } else if (price != null && price.toString().isNotEmpty()) {
            priceStr = "$currency_symbol${adHelper.formatNumberMap(price.toString())["formatted"]}"
        }
        if (priceStr.isNotEmpty()) {
            // A count_immobili above one marks a range, so the price is prefixed with the "da"
            // string and a space, for example with 3 children.
            if (childCount > 1) {
                priceStr = adHelper.getString(R.string.da) + " " + priceStr
            }
            priceStr = "" + priceStr
        }

        val surface = map["surface"]
        var areaStr = "";
        if (surface != null && surface.toString().isNotEmpty()) {
            // The unit comes straight after the formatted number, with no space in between.
            areaStr = "${adHelper.formatNumberMap(surface.toString())["formatted"]}$measure_area"
        }
        if (areaStr.isNotEmpty()) {
            if (childCount > 1) {
                areaStr = adHelper.getString(R.string.da) + " " + areaStr
            }
            // If subtitle was set by price then need to join with dot
            if (priceStr.isNotEmpty()) priceStr += " · "
            priceStr += areaStr
        }
        result["subtitle"] = priceStr

        // set full title  (title + " · " + subtitle)
        result["full_title"] = "${result["title"]} · ${result["subtitle"]}"
        return result
    }
}
