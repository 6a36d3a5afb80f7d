/*
 * Rx OnSubscribe that runs one blocking autocomplete request when subscribed. call wraps the
 * subscriber with y_2.of and hands it to c. c builds an accept-language value, executes the
 * request and maps each result with GeocoderService.toAddress. On success it passes the list to d
 * and then calls b. An IOException, an error status or a missing body goes to onError instead, and
 * nothing is passed to d.
 */
package app.geocoder2

import app.core2.CountryHelper
import app.core2.HttpClient
import retrofit2.Response
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.geocoder.data.AutocompleteResponse
import it.mivenia.android.mobileservices.maps.model.LatLng
import j40.j_2
import j40.y_2
import java.io.IOException
import java.util.Locale

class AutocompleteSubscriber internal constructor(
    private val geocoderService: GeocoderService,
    private val query: String,
    private val latLng: LatLng
) : rx.Observable.OnSubscribe<List<android.location.Address>> {
    override fun call(subscriber: rx.Subscriber<in List<android.location.Address>>) = c(y_2.of(subscriber))

    fun c(subscriber: y_2<in List<android.location.Address>>) {
        subscriber.g()
        val country = CountryHelper.getCountry()
        // Only the language is lowercased, while the country keeps its case. For example, "EN" and
        // "GB" give "en-GB".
        val language = HttpClient.getLanguage().lowercase(Locale.getDefault())
        val acceptLanguage = "$language-$country"
        val response: Response<AutocompleteResponse>
        try {
            response = geocoderService.autocompleteApi
                .getFromLocationName(
                    query, latLng,
                    AppProvider.get().sessionId, geocoderService.trackingApi,
                    country, acceptLanguage, 5,
                    AppProvider.get().clientId
                )
                .execute()
        } catch (e: IOException) {
            subscriber.onError(e)
            return
        }
        // An error status and a successful response with no body both end in onError, so the
        // body!! below cannot throw.
        if (!response.isSuccessful || response.body() == null) {
            subscriber.onError(Throwable("Cannot get results from Acme Places"))
            return
        }
        val body = response.body()!!
        // Every address gets the same response-level requestId as its place id, not an id per
        // item.
        val addresses = body.results.map { GeocoderService.toAddress(it, body.requestId) }
        subscriber.d(addresses)
        subscriber.b()
    }

}
