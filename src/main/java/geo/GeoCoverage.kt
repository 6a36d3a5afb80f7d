/*
 * Geohash and map-area helpers. Neighbour and cell-corner lookups use the ch.hsr.geohash library.
 * Region-to-geohash conversion is delegated to GeographicUtilGeoHashesInRegion on a coroutine
 * context from the injected LocalityProvider. Coverage and size checks measure spherical areas
 * through the injected SphericalGeometry. No mutable state is kept, so the methods can be called
 * in any order.
 */
package geo

import com.google.gson.internal.c_2
import ch.hsr.geohash.GeoHash
import ch.hsr.geohash.WGS84Point as Corner
import app.map2.SphericalGeometry
import it.mivenia.android.mobileservices.maps.model.LatLng
import kotlinx.coroutines.withContext
import app.locality.spi.LocalityProvider
import map.MapProjection
import map.MapRegionCorners
import map.toLatLngList
import app.map.state.CornerBounds
import config.ConfigProvider

class GeoCoverage(
    computeAreaOfInterestUseCase: SphericalGeometry,
    configProvider: ConfigProvider
) : GeoHashRepository {

    /**
     * Measures the areas that maxCoverage compares and that isTooLarge checks against its
     * threshold.
     */
    val areaCalculator: SphericalGeometry = computeAreaOfInterestUseCase

    /**
     * Supplies, through getLocalityGroup, the coroutine context that getGeoHashesFromRegion runs
     * on.
     */
    val dispatcher: LocalityProvider = configProvider

    /**
     * Returns the eight neighbours counterclockwise from east: E, NE, N, NW, W, SW, S, SE. Each
     * diagonal is reached in two steps, north or south of the east or west cell.
     */
    override fun getNeighbourGeoHashes(geoHash: String): ArrayList<String> {
        val mainGeoHash = GeoHash.fromGeohashString(geoHash)
        // One step east; at the edge of the longitude range it wraps around.
        val east = mainGeoHash.easternNeighbour
        val northEast = east.northernNeighbour

        val north = mainGeoHash.northernNeighbour

        // One step west, wrapping around the same way.
        val west = mainGeoHash.westernNeighbour
        val northWest = west.northernNeighbour

        val westGeoHash = west

        val southWest = west.southernNeighbour

        val southGeoHash = mainGeoHash.southernNeighbour
        val southEast = east.southernNeighbour
        val eastGeoHash = east
        return ArrayList<String>(8).apply {
            add(eastGeoHash.toBase32())
            add(northEast.toBase32())
            add(north.toBase32())
            add(northWest.toBase32())
            add(westGeoHash.toBase32())
            add(southWest.toBase32())
            add(southGeoHash.toBase32())
            add(southEast.toBase32())
        }
    }

    override suspend fun getGeoHashesFromRegion(
        bounds: CornerBounds,
        filterByBounds: Boolean
    ): List<String> {
        // The caller suspends while the work runs on the provider's context, until
        // GeographicUtilGeoHashesInRegion, built from the bounds, the flag and this instance, is
        // invoked and returns.
        return withContext(
            dispatcher.getLocalityGroup()
        ) { GeographicUtilGeoHashesInRegion(bounds, filterByBounds, this@GeoCoverage)() }
    }

    override fun getGeoHashesAt(lat: Double, lng: Double): List<LatLng> {
        // Takes the 5-character geohash cell that contains the point and returns its corners in
        // the order NE, NW, SW, SE.
        val bounds = GeoHash.withCharacterPrecision(lat, lng, 5).boundingBox
        // the corner points themselves are not used
        Corner(bounds.northLatitude, bounds.eastLongitude)
        val northEast = LatLng(bounds.northLatitude, bounds.eastLongitude)
        Corner(bounds.northLatitude, bounds.westLongitude)
        val northWest = LatLng(bounds.northLatitude, bounds.westLongitude)
        Corner(bounds.southLatitude, bounds.westLongitude)
        val southWest = LatLng(bounds.southLatitude, bounds.westLongitude)
        Corner(bounds.southLatitude, bounds.eastLongitude)
        val southEast = LatLng(bounds.southLatitude, bounds.eastLongitude)
        return c_2.I(northEast, northWest, southWest, southEast)
    }

    fun maxCoverage(region: MapRegionCorners, polygonsBounds: ArrayList<MapProjection>): Float {
        // Stays 0 when the list is empty or every projection yields null bounds.
        var maxCoverage = 0.0f
        if (polygonsBounds.isNotEmpty()) {
            for (projection in polygonsBounds) {
                val polygonBounds = projection.toBounds(region.projection)
                if (polygonBounds != null) {
                    val regionCorners = region.toLatLngList()
                    val northEast = polygonBounds.northEast
                    val southWest = polygonBounds.southWest
                    // The box is rebuilt as NW, SW, SE, NE from its two corners. Coverage is the
                    // box area as a percentage of the region area: a region area of 200 and a box
                    // area of 50 give a ratio of 4 and a coverage of 100 / 4 = 25.
                    val ratio: Number = areaCalculator.computeArea(regionCorners) /
                            areaCalculator.computeArea(
                                c_2.I(
                                    LatLng(northEast.latitude, southWest.longitude),
                                    southWest,
                                    LatLng(southWest.latitude, northEast.longitude),
                                    northEast
                                )
                            )
                    val coverage = 100.0 / ratio.toDouble()
                    if (maxCoverage < coverage) {
                        maxCoverage = coverage.toFloat()
                    }
                }
            }
        }
        return maxCoverage
    }

    fun isTooLarge(region: MapRegionCorners): Boolean {
        // The area is divided by 1,000,000 and truncated before the comparison. So 1,000,999,999
        // gives 1000 and is not too large, while 1,001,000,000 gives 1001 and is.
        return (areaCalculator.computeArea(region.toLatLngList()) / 1000000).toInt() > 1000
    }
}
