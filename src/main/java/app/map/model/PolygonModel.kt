/*
 * Describes a polygon by its coordinate ring and an optional list of hole rings.
 */
package app.map.model

import it.mivenia.android.mobileservices.maps.model.LatLng

data class PolygonModel(
        val coordinates: List<LatLng>,
        val holes: List<List<LatLng>>?)
