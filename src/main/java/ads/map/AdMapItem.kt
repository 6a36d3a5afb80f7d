/*
 * Holds an identifier string paired with a map position for one ad.
 */
package ads.map

import it.mivenia.android.mobileservices.maps.model.LatLng

data class AdMapItem(
    val id: String,
    val location: LatLng,
)
