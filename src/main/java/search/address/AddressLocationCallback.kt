/*
 * Writes the geocoded coordinates onto the address in d. In b it marks the address as selected and
 * hands it to the callback. onError does nothing, so the callback is never reached.
 */
package search.address

import it.mivenia.android.mapdraw.domain.model.Address
import it.mivenia.android.mobileservices.maps.model.LatLng
import j40.y_2

class AddressLocationCallback(
    private val manager: AddressManager,
    private val address: Address,
    private val callback: (Address) -> Unit,
) :
    y_2<LatLng>() {
    override fun d(latLng: LatLng) {
        address.latitude = latLng.latitude
        address.longitude = latLng.longitude
    }

    override fun onError(e: Throwable) {}

    override fun b() {
        manager.selectedAddress = address
        callback(address)
    }
}
