/*
 * Builds parameter maps for Facebook events. Each map starts from two default entries, and a
 * filter config, opened and closed within each call, adds search or ad fields. Fixed keys are then
 * put in, and the map goes through mapNonNullValues before the cast. Purchase parameters reuse the
 * ad map, or a minimal map when there is no ad, and then drop the value and currency keys.
 */
package app.analytics.fb

import app.filter.rows.FilterConfigProvider
import app.util.mapNonNullValues
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.search.data.entity.Search

internal class FbEventParamsImpl(private val filterProvider: FilterConfigProvider) : FbEventParams {

    override fun buildSearchParams(
        search: Search,
        locationName: String?,
        countryCode: String,
        contentIds: ArrayList<*>?
    ): LinkedHashMap<String, Any> {
        return defaultParams().apply {
            // use closes the config after the fields are applied, even if applying throws.
            filterProvider.getConfig().use {
                it.applySearch(search)
                // Receives this map, so the fields from the filter state are written straight into
                // the parameters.
                it.applyState(it.state, this, it.geoManagers)
            }

            // For example, content ids 12 and 34 give "[12,34]"; a null or empty list gives a null
            // entry.
            put("fb_content_id", if (contentIds.isNullOrEmpty()) null else contentIds.joinToString(separator = ",", prefix = "[", postfix = "]"))
            put("fb_region", locationName)
            put("fb_country", countryCode)
        }.mapNonNullValues { it } as LinkedHashMap<String, Any>
    }

    override fun buildAdParams(ad: Ad, countryCode: String): LinkedHashMap<String, Any> {
        return defaultParams().apply {
            filterProvider.getConfig().use {
                it.applyAd(it.state, ad, this)
            }

            // A sub-ad is reported under its parent's id.
            put("fb_content_id", if (ad.isSubAd) ad.idParent else ad.getRemoteIdOrAid())
            // The currency is fixed to "EUR" here, whatever currency the logger was built with.
            put("fb_currency", "EUR")
            put("fb_city", ad.city)
            put("fb_region", ad.region)
            put("fb_country", countryCode)
            put("_valueToSum", ad.prezzo)
            // Set only if applyAd added an fb_availability entry and the ad has an agency:
            // isAgency true gives "by_agent", anything else gives "by_owner".
            put(
                "fb_listing_type",
                if (get("fb_availability") == null || ad.agency == null) null
                else if (ad.agency?.isAgency == true) "by_agent" else "by_owner"
            )
        }.mapNonNullValues { it } as LinkedHashMap<String, Any>
    }

    override fun buildPurchaseParams(ad: Ad?, countryCode: String): Map<String, Any>? {
        // FbEventLogger's logPurchase gets the amount and currency as separate arguments, which is
        // why both keys are removed from either map below.
        return (ad?.run {
            buildAdParams(this, countryCode)
        } ?: defaultParams().apply {
            put("fb_country", countryCode)
            put("fb_currency", "EUR")
        }.mapNonNullValues { it } as Map<String, Any>)
            .toMutableMap()
            .also {
                it.remove("_valueToSum")
                it.remove("fb_currency")
            }
            .toMap()
    }

    override fun close() {
        // Nothing to close.
    }

    internal companion object {

        /**
         * Returns a new mutable map on each call, so the builders can add entries without sharing
         * state.
         */
        private fun defaultParams() = linkedMapOf<String, Any?>(
            "fb_deviceType" to "android",
            "fb_content_type" to "[\"hotel\",\"product\",\"home_listing\"]"
        )
    }
}
