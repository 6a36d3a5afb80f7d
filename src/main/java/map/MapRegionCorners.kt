/*
 * Four edge points of a map region, together with the projection they belong to.
 */
package map

import it.mivenia.android.mobileservices.maps.model.LatLng

interface MapRegionCorners {
    val projection: MapProjection
    val west: LatLng
    val north: LatLng
    val east: LatLng
    val south: LatLng
}
