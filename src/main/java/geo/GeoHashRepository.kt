/*
 * Supplies geohash strings: neighbours of a cell, the cells covering a map region, and the cells
 * at a coordinate.
 */
package geo

import app.map.state.CornerBounds

interface GeoHashRepository {

    fun getNeighbourGeoHashes(geoHash: String) : ArrayList<String>

    suspend fun getGeoHashesFromRegion(
        region: CornerBounds,
        filterByBounds: Boolean,
    ) : List<String>

    fun getGeoHashesAt(lat: Double, lng: Double) : List<it.mivenia.android.mobileservices.maps.model.LatLng>
}
