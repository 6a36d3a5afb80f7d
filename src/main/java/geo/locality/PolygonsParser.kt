package geo.locality

import app.map.model.MultiPolygonModel
import it.mivenia.android.mobileservices.maps.model.LatLng

/**
 * Parses raw polygon data into model objects.
 */
interface PolygonsParser {

    /**
     * Transforms an external and raw representation of polygons into a list of [MultiPolygonModel].
     */
    fun parsePolygons(data: String): List<MultiPolygonModel>

    /**
     * Transforms an external and raw representation of lat/lng coordinates into a list of [LatLng].
     */
    fun parseLatLng(data: String): List<LatLng>
}
