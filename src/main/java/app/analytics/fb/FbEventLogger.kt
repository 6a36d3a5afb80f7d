/*
 * Turns tracking callbacks into Facebook app events. Each reporting callback asks the
 * FbEventParams builder for a parameter map, converts it to a Bundle of string values and passes
 * it to AppEventsLogger. Searches, ad views, ad shares and saved searches are logged through
 * logEvent under fixed event names, while saved, hidden and reported ads all become purchase
 * events priced from the ad. onStart closes the params builder, and the stop, email-contact and
 * URL callbacks do nothing.
 */
package app.analytics.fb

import android.os.Bundle
import android.util.Log
import app.analytics2.TrackingListener
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.search.data.entity.Search
import logging.Log2
import com.facebook.appevents.AppEventsLogger
import java.math.BigDecimal
import java.util.Currency

/**
 * The [FbEventLogger] reports app events, such as searches, ad views and purchases, to Facebook.
 */
internal class FbEventLogger(
    private val appEventLogger: AppEventsLogger,
    private val paramsBuilder: FbEventParams,
    private val countryCode: String,
    private val currency: String
) : TrackingListener {

    /**
     * Resolved on the first purchase, so an unsupported currency code makes Currency.getInstance
     * throw IllegalArgumentException only when onAdHidden first gets that far, not at
     * construction.
     */
    private val currencyLazy = lazy {
        Currency.getInstance(currency)
    }

    override fun onStart() {
        paramsBuilder.close()
    }

    override fun onStop() = Unit

    override fun trackSearch(search: Search, locationName: String?, contentIds: ArrayList<Any?>?) {
        logEvent(name = "fb_mobile_search", params = paramsBuilder.buildSearchParams(search, locationName, countryCode, contentIds))
    }

    override fun onAdViewed(ad: Ad) {
        logEvent(
            name = "fb_mobile_content_view",
            params = paramsBuilder.buildAdParams(ad, countryCode)
        )
    }

    override fun onAdShared(ad: Ad) {
        val parameters = paramsBuilder.buildAdParams(ad, countryCode)

        // One map is logged under two event names.
        logEvent(name = "fb_mobile_initiated_checkout", params = parameters)

        logEvent(name = "fb_mobile_add_to_wishlist", params = parameters)
    }

    override fun onContactByEmail(adId: String, email: String) = Unit

    override fun onSearchSaved(search: Search?, locationName: String?) {
        // A null search returns before any parameters are built, so nothing is logged; no content
        // ids are passed.
        logEvent(name = "fb_mobile_complete_registration", params = paramsBuilder.buildSearchParams(search ?: return, locationName, countryCode, null))
    }

    override fun onAdSaved(ad: Ad) {
        // A saved ad is reported as a purchase, through the same path as a hidden ad.
        onAdHidden(ad)
    }

    override fun onAdHidden(ad: Ad?) {
        // If the builder returns null, no purchase is logged.
        val parameters = paramsBuilder.buildPurchaseParams(ad, countryCode) ?: return

        val bundle = toBundle(parameters)
        // With no ad, the price falls back to 1, so the purchase is logged with amount 1 in the
        // configured currency.
        val price = ad?.prezzo ?: 1L
        Log2.debug(TAG, "Logging Purchase, Price: %d, EventMap: %s", price, parameters)
        val amount = BigDecimal.valueOf(price)
        val purchaseCurrency = currencyLazy.value
        appEventLogger.logPurchase(amount, purchaseCurrency, bundle)
    }

    override fun onUrlOpened(url: String) = Unit

    override fun onAdReported(ad: Ad?) {
        onAdHidden(ad)
    }

    fun logEvent(name: String, params: Map<String, Any?>?) {
        if (params != null) {
            val bundle = toBundle(params)
            Log2.debug(TAG, "EventName: %s, EventMap: %s", name, params)
            appEventLogger.logEvent(name, bundle)
        }
    }

    private companion object {
        private const val TAG = "FbEventHelper"

        private fun toBundle(events: Map<String, Any?>): Bundle {
            return Bundle(events.size).also {
                for ((key, value) in events) {
                    // Every value is stored as its toString form, e.g. a Long price 150000 becomes
                    // "150000".
                    it.putString(key, value.toString())
                }
            }
        }
    }
}
