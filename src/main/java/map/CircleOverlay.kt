/*
 * Removable map circle with a fixed center, an adjustable radius and a tag.
 */
package map

import it.mivenia.android.mobileservices.maps.model.LatLng

interface CircleOverlay : MapTarget {
    val center: LatLng

    var radius: Double

    fun setTag(data: Any?)

    fun remove()
}
