package search.address

import it.mivenia.android.mobileservices.maps.model.LatLng
import android.location.Address as PlatformAddress

/**
 * A function performing a remote geocoding request for the searched text.
 */
internal class GeocodeTextMapper(
    private val manager: AddressManager,
    private val latLng: LatLng,
    private val query: Any?,
) : (CharSequence) -> j40.j_2<List<PlatformAddress>> {
    /**
     * query is passed unchanged to searchAddresses. A failed lookup yields an empty list instead
     * of an error.
     */
    override fun invoke(text: CharSequence): j40.j_2<List<PlatformAddress>> {
        return j40.j_2.of(manager.geocoderService.searchAddresses(text.toString(), latLng, query)
                // Errors are logged and replaced by an empty list.
                .onErrorReturn(errorLogger))
    }
}
