/*
 * Invoked as a function, this stamps the injected FirebaseAnalytics instance with site, business,
 * language and currency user properties, then returns that same instance so callers can keep using
 * it. Country comes from CountryHelper, language from HttpClient and currency from CurrencyHelper.
 */
package app.analytics3

import app.core2.CountryHelper
import app.core2.CurrencyHelper
import app.core2.HttpClient
import com.google.firebase.analytics.FirebaseAnalytics
import logging.Log2

internal class DefaultParamsSetter(private val firebaseAnalytics: FirebaseAnalytics) : () -> FirebaseAnalytics {

    override fun invoke(): FirebaseAnalytics {
        val country = CountryHelper.getCountry()
        // A blank country is logged as an error but not rejected, so blank site and business
        // properties still get set.
        if (country.isBlank()) {
            Log2.logThrowable(TAG, Exception("Current country cannot be empty"))
        }
        val business = country.lowercase()
        firebaseAnalytics.setUserProperty(SITE, country)
        firebaseAnalytics.setUserProperty(BUSINESS, business)
        firebaseAnalytics.setUserProperty(LANGUAGE, HttpClient.getLanguage())
        firebaseAnalytics.setUserProperty(CURRENCY, CurrencyHelper.getCurrencyCode())
        return firebaseAnalytics
    }

    companion object {
        private const val TAG = "FirebaseTracker"
        private const val SITE = "site"
        private const val BUSINESS = "business"
        private const val LANGUAGE = "language"
        private const val CURRENCY = "currency"
    }
}
