/*
 * Requests an isochrone around a point for a minute budget, transport mode and speed, and turns
 * the JSON reply into LatLng points. The JSON element is converted back to text before parseLatLng
 * reads it.
 */
package cydelia

import app.auth.ErrorMapperWrapper
import app.geo.polygon.GeoJsonPolygonParser
import address.search.PathRepository
import address.search.PathSource
import geo.locality.PolygonsParser
import renlefen.IsochroneApi
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.mobileservices.maps.model.LngLat
import j40.j_2
import kotlinx.serialization.json.JsonElement
import route.RouteListener

class IsochroneRepository constructor(
    private val isochroneService: IsochroneApi,
    parser: GeoJsonPolygonParser
) : PathRepository, PathSource {

    private val parser : PolygonsParser = parser

    override fun loadPolylinePoints(
        latLng: LatLng,
        minutes: Int,
        transportation: RouteListener
    ): j_2<List<LatLng>> {
        // LngLat takes longitude first, so the coordinates are swapped from LatLng's order; for
        // example, lat 45.4 and lng 9.1 become (9.1, 45.4).
        val lngLat = LngLat(latLng.longitude, latLng.latitude)
        val speed = transportation.speed

        return isochroneService.fetchIsochrone(lngLat, minutes, transportation.mode, speed)
            .i(ErrorMapperWrapper<JsonElement, List<LatLng>>(
                10
            ) { t -> parser.parseLatLng(t.toString()) })
    }
}
