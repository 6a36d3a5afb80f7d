package search.address

import it.mivenia.android.mapdraw.domain.model.Address
import android.location.Address as PlatformAddress

/**
 * Converts the [PlatformAddress] list returned by geocoder to a proper list of [Address].
 */
internal val addressListMapper: (List<PlatformAddress>) -> List<Address> = { addressList ->
    addressList.map { platformAddress ->
        // Formatting the address.
        Address(AddressManager.formatAddress(platformAddress)).apply {
            // Setting geocoded latitude and longitude, if present.
            if (platformAddress.hasLatitude() && platformAddress.hasLongitude()) {
                // Coordinates are set only when both are present. selectSuggestion geocodes the
                // address again in any case.
                latitude = platformAddress.latitude
                longitude = platformAddress.longitude
            }
            // Setting place id, if any.
            id = platformAddress.extras?.getString("geocoder.place_id")
        }
    }.toMutableList()
}
