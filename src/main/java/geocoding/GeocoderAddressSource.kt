package geocoding

import android.location.Address
import android.location.Geocoder
import address.search.AddressGeocoder
import ad.repository.GeocodeSubscribeAction
import ad.repository.MultiSubscribeAction
import it.mivenia.android.mobileservices.maps.model.LatLng
import j40.j_2
import rx.Observable

/**
 * Addresses from the platform [Geocoder], searched within [fallback] when it is set.
 */
class GeocoderAddressSource(
    val geocoder: Geocoder,
    val fallback: GeoBounds?
) : AddressGeocoder {

    override fun searchAddresses(query: String, latLng: LatLng, sessionToken: Any?): j_2<List<Address>> =
        j_2.c(GeocodeSubscribeAction(2, this, query))

    override fun reverseGeocode(latLng: LatLng): j_2<Address> =
        j_2.c(MultiSubscribeAction(2, this, latLng))

    /**
     * The address already carries its coordinates, so no lookup is made.
     */
    override fun geocodeAddress(address: it.mivenia.android.mapdraw.domain.model.Address): j_2<LatLng> =
        j_2.of(Observable.just(LatLng(address.latitude, address.longitude)))

    /**
     * The platform geocoder keeps no session.
     */
    override fun currentRequest(): Any? = null
}
