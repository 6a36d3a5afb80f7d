package map

import it.mivenia.android.mobileservices.maps.model.LatLng

/*
 * Convert the 4 corner points into a [List<LatLng>] ordered as [west, north, south, east]
 *
 * @return [List<LatLng>] containing all the 4 map corners points
 */
fun MapRegionCorners.toLatLngList(): List<LatLng> = listOf(west, north, south, east)
