package geo.geocoding

import address.search.AddressGeocoder
import it.mivenia.android.domain.BaseUseCase
import it.mivenia.android.mapdraw.domain.model.Address
import it.mivenia.android.mobileservices.maps.model.LatLng
import j40.j_2

/**
 * Use case that performs forward geocoding from the given [address] into a [LatLng].
 *
 * @param geocoderService service that performs the geocoding.
 * @param address         the address to geocode.
 */
class GeocodeAddressUseCase(
        private val geocoderService: AddressGeocoder,
        private val address: Address
) : BaseUseCase<LatLng>(0) {

    /**
     * The address is fixed at construction, so geocoding another address needs a new instance. It
     * emits the resulting LatLng.
     */
    override fun createObservable(): j_2<LatLng> =
            geocoderService.geocodeAddress(address)
}
