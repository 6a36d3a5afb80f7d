/*
 * Chains two AddressGeocoder implementations behind one interface. Each lookup calls primary, then
 * passes k a lambda that repeats the same call on fallback. currentRequest never consults
 * fallback.
 */
package geocoding

import android.location.Address
import address.search.AddressGeocoder
import it.mivenia.android.mobileservices.maps.model.LatLng
import j40.j_2

/**
 * Asks [primary] first; when its request fails, the same request goes to [fallback].
 */
class CompositeGeocoder(
    private val primary: AddressGeocoder,
    private val fallback: AddressGeocoder
) : AddressGeocoder {

    /**
     * The fallback search is made only if k invokes this lambda.
     */
    override fun searchAddresses(query: String, latLng: LatLng, sessionToken: Any?): j_2<List<Address>> =
        primary.searchAddresses(query, latLng, sessionToken)
            .k { fallback.searchAddresses(query, latLng, sessionToken) }

    override fun reverseGeocode(latLng: LatLng): j_2<Address> =
        primary.reverseGeocode(latLng).k { fallback.reverseGeocode(latLng) }

    override fun geocodeAddress(address: it.mivenia.android.mapdraw.domain.model.Address): j_2<LatLng> =
        primary.geocodeAddress(address).k { fallback.geocodeAddress(address) }

    /**
     * Read from primary even when fallback gave the answer.
     */
    override fun currentRequest(): Any? = primary.currentRequest()
}
