/*
 * Serves only the remote autocomplete part of LocalitySearchApi: searchNearby wraps an
 * AutocompleteCallable, and every other operation throws UnsupportedOperationException.
 */
package locality.suggestion2

import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.mobileservices.maps.model.LatLng
import j40.j_2
import rx.Observable
import search.api.AutocompleteApi
import search.locality.LocalitySearchApi

class LocalityAutocompleteRepository(
    val autocompleteService: AutocompleteApi,
) : LocalitySearchApi {
    override fun suggestionsFor(location: Location) = throw UnsupportedOperationException("method not supported here")

    /**
     * Nothing is sent when this returns; because of defer, the callable runs anew on each
     * subscription, so two subscribers trigger two requests.
     */
    override fun searchNearby(
        query: String,
        proximity: LatLng,
        zoneLimit: Int,
        cityId: Int?,
        filter: String?,
    ) = AutocompleteCallable(
        this,
        query,
        proximity,
        zoneLimit,
        cityId,
        filter,
    ).let {
        // The callable answers the stream to subscribe to, so it is deferred until subscription.
        j_2.of(Observable.defer<Any?> { it.call() as Observable<Any?> })
    }

    override fun loadHistory() = throw UnsupportedOperationException("method not supported here")

    override fun loadFavorites() = throw UnsupportedOperationException("method not supported here")
}
