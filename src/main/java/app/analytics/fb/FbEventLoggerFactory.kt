/*
 * Builds the Facebook tracking listener only when the app provider reports Facebook tracking as
 * enabled, and returns the shared no-op listener otherwise. The value passed as countryCode is the
 * country name looked up for the current country code. If the lookup has no name, requireNotNull
 * throws IllegalArgumentException.
 */
package app.analytics.fb

import android.content.Context
import app.analytics2.NoOpTrackingListener
import app.analytics2.TrackingListener
import app.core2.CountryHelper
import app.core2.CurrencyHelper
import app.filters.FiltersModule
import it.mivenia.android.domain.AppProvider
import com.facebook.appevents.AppEventsLogger

internal fun createFbEventLogger(context: Context): TrackingListener {
    return if (AppProvider.get().isFacebookTrackingEnabled()) {
        FbEventLogger(
            appEventLogger = AppEventsLogger.newLogger(context),
            paramsBuilder = FbEventParamsImpl(filterProvider = FiltersModule.getFactory(context, null)),
            countryCode = CountryHelper.getCountry().let { code ->
                requireNotNull(CountryHelper.countryData[code]?.countryName) {
                    "Invalid country $code"
                }
            },
            currency = CurrencyHelper.getCurrencyCode()
        )
    } else {
        NoOpTrackingListener
    }
}
