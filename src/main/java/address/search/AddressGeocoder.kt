/*
 * Declares geocoding operations: searching addresses near a coordinate with an optional session
 * token, reverse and forward geocoding, and reading the current request.
 */
package address.search

import android.location.Address
import it.mivenia.android.mobileservices.maps.model.LatLng
import j40.j_2

/**
 * Interface for the address geocoder
 */
interface AddressGeocoder {
    fun searchAddresses(
        query: String,
        latLng: LatLng,
        sessionToken: Any?,
    ): j_2<List<Address>>

    fun reverseGeocode(latLng: LatLng): j_2<Address>

    fun geocodeAddress(
        address: it.mivenia.android.mapdraw.domain.model.Address,
    ): j_2<LatLng>

    fun currentRequest(): Any?
}
