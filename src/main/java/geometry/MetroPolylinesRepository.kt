/*
 * Serves metro polylines by wrapping a NetworkGeometryLoader with id 0 and this instance in j_2.c.
 * The loader reads config, service and transformerFactory back from this object.
 */
package geometry

import app.config2.AppSettings
import app.metro.api.MetroLineService
import j40.j_2
import metro.polyline.MultiPolylineModel
import search.remote.AutocompleteSource

class MetroPolylinesRepository constructor(
    val config: AppSettings,
    val service: MetroLineService
) : AutocompleteSource {

    val transformerFactory: TransformerFactory = DefaultTransformerFactory

    override fun autocomplete(
        mapsVersion: String,
        cityId: String
    ): j_2<List<MultiPolylineModel>> =
        j_2.c(
            NetworkGeometryLoader<MultiPolylineModel>(
                0,
                this,
                mapsVersion,
                cityId
            )
        )
}
