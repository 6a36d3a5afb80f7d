package geo.geocoding

import address.search.AddressGeocoder
import android.location.Address
import it.mivenia.android.domain.BaseUseCase
import it.mivenia.android.mobileservices.maps.model.LatLng
import j40.j_2

/**
 * Use case that performs reverse geocoding from the given [latLng] into an address.
 *
 * @param geocoderRepo service that performs the geocoding.
 * @param latLng       the location to reverse-geocode.
 */
class GeocodeLatLngUseCase(
        private val geocoderRepo: AddressGeocoder,
        private val latLng: LatLng
) : BaseUseCase<Address>(0) {

    /**
     * The coordinates are fixed at construction, so each location needs its own use case instance.
     */
    override fun createObservable(): j_2<Address> =
            geocoderRepo.reverseGeocode(latLng)
}
