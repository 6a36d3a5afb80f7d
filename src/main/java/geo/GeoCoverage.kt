package geo

import com.google.gson.internal.c_2
import geohash.Corner
import geohash.GeoHash
import app.map2.SphericalGeometry
import it.mivenia.android.mobileservices.maps.model.LatLng
import kotlinx.coroutines.withContext
import app.locality.spi.LocalityProvider
import map.MapProjection
import map.MapRegionCorners
import map.toLatLngList
import app.map.state.CornerBounds
import provider.DefaultLocalityProvider

class GeoCoverage(
    val areaCalculator: SphericalGeometry,
    dispatcher: DefaultLocalityProvider
) : GeoHashRepository {

    val dispatcher: LocalityProvider = dispatcher

    /**
     * Returns the eight neighbours in a fixed order, anticlockwise from east: E, NE, N, NW, W, SW,
     * S, SE.
     */
    override fun getNeighbourGeoHashes(geoHash: String): ArrayList<String> {
        val mainGeoHash = GeoHash.decode(geoHash)
        val bits = mainGeoHash.getBits()
        val bitsLen = mainGeoHash.getBitLengths()
        // One step east on the first bit axis; the mask below keeps only the low bits, so an
        // overflow wraps to zero (mask width 3 gives 0b111, and 0b111 + 1 becomes 0).
        bits.set(0, bits[0] + 1)
        // keep only as many low bits as the geohash uses on this axis
        bits.set(0, bits[0] and (-1L ushr (64L - bits[1]).toInt()))
        val east = GeoHash.fromBits(bits, bitsLen)
        // The diagonal cells come from the north and south of the east and west cells, not from
        // the main cell.
        val northEast = east.getNorth()

        val north = mainGeoHash.getNorth()

        val bitsNorth = mainGeoHash.getBits()
        val bitsLenNorth = mainGeoHash.getBitLengths()
        // One step west; 0 - 1 is all ones, which the mask reduces to the highest cell on this
        // axis (0b111 for width 3).
        bitsNorth.set(0, bitsNorth[0] - 1)
        bitsNorth.set(0, bitsNorth[0] and (-1L ushr (64L - bitsNorth[1]).toInt()))
        val west = GeoHash.fromBits(bitsNorth, bitsLenNorth)
        val northWest = west.getNorth()

        val westGeoHash = west

        val southWest = west.getSouth()

        val southGeoHash = mainGeoHash.getSouth()
        val southEast = east.getSouth()
        val eastGeoHash = east
        // Callers can rely on this order: east first, then anticlockwise.
        return ArrayList<String>(8).apply {
            add(eastGeoHash.toGeoHashString())
            add(northEast.toGeoHashString())
            add(north.toGeoHashString())
            add(northWest.toGeoHashString())
            add(westGeoHash.toGeoHashString())
            add(southWest.toGeoHashString())
            add(southGeoHash.toGeoHashString())
            add(southEast.toGeoHashString())
        }
    }

    /**
     * The lookup runs on the context returned by the locality provider's getLocalityGroup().
     */
    override suspend fun getGeoHashesInRegion(
        bounds: CornerBounds,
        filterByBounds: Boolean
    ): Any? {
        return withContext(
            dispatcher.getLocalityGroup(),
            GeographicUtilGeoHashesInRegion(bounds, filterByBounds, this)
        )
    }

    /**
     * Encodes at precision 5 and returns that cell's corners in the order NE, NW, SW, SE.
     */
    override fun getGeoHashesAt(lat: Double, lng: Double): List<LatLng> {
        val bounds = GeoHash.encode(lat, lng, 5).bounds
        // the corner points themselves are not used
        Corner(bounds.north, bounds.east)
        val northEast = LatLng(bounds.north, bounds.east)
        Corner(bounds.north, bounds.west)
        val northWest = LatLng(bounds.north, bounds.west)
        Corner(bounds.south, bounds.west)
        val southWest = LatLng(bounds.south, bounds.west)
        Corner(bounds.south, bounds.east)
        val southEast = LatLng(bounds.south, bounds.east)
        return c_2.I(northEast, northWest, southWest, southEast)
    }

    /**
     * Returns the largest percentage of the region's area taken by any projection's bounding box;
     * 0 when the list is empty or no projection yields bounds.
     */
    fun maxCoverage(region: MapRegionCorners, polygonsBounds: ArrayList<MapProjection>): Float {
        var maxCoverage = 0.0f
        if (polygonsBounds.isNotEmpty()) {
            for (projection in polygonsBounds) {
                val polygonBounds = projection.toBounds(region.projection)
                if (polygonBounds != null) {
                    val regionCorners = toLatLngList(region)
                    val northEast = polygonBounds.northEast
                    val southWest = polygonBounds.southWest
                    // The four corners NW, SW, SE, NE of the axis-aligned box spanned by the two
                    // corners.
                    val ratio: Number = areaCalculator.computeArea(regionCorners) /
                            areaCalculator.computeArea(
                                c_2.I(
                                    LatLng(northEast.latitude, southWest.longitude),
                                    southWest,
                                    LatLng(southWest.latitude, northEast.longitude),
                                    northEast
                                )
                            )
                    // 100 / (region / box) is 100 * box / region: a region of 4 and a box of 1
                    // gives 25.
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
        // The area is divided by 1,000,000 and truncated, so 1,000,999,999 gives 1000 and returns
        // false.
        return (areaCalculator.computeArea(toLatLngList(region)) / 1000000).toInt() > 1000
    }
}
