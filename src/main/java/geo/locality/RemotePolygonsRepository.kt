/*
 * Network-only AsyncAddressCache. save, clear and replace do nothing, fetch runs a request through
 * NetworkPolygonsCallback, and observe delegates to NetworkGeometryLoader. client, service and
 * transformerFactory are public so that the callback can build the request and pick a parser.
 */
package geo.locality

import addresscache.AsyncAddressCache
import app.config2.AppSettings
import app.map.model.MultiPolygonModel
import geometry.NetworkGeometryLoader
import app.rx.Observables
import app.rx.ResultFlow
import zones.ZoneApi

/**
 * Repository that obtains polygons from the network.
 */
class RemotePolygonsRepository(val client: AppSettings, val service: ZoneApi) :
    AsyncAddressCache {

    override fun save(mapsVersion: String, cityId: String, polygons: List<MultiPolygonModel>) {
        // Does nothing
    }

    override fun observe(mapsVersion: String, cityId: String): ResultFlow<List<MultiPolygonModel>> {
        return ResultFlow.c(NetworkGeometryLoader<MultiPolygonModel>(1, this, mapsVersion, cityId))
    }

    override fun fetch(mapsVersion: String, cityId: String): ResultFlow<List<MultiPolygonModel>> {
        // The callback receives the emitter created by Observables.create and performs the request
        // when its accept runs.
        return Observables.create<List<MultiPolygonModel>>(NetworkPolygonsCallback(this, mapsVersion, cityId)::accept).toFlow()
    }

    override fun clear() {
        // Does nothing
    }

    /**
     * Like save, this discards the polygons, because this source has no local store.
     */
    override fun replace(mapsVersion: String, cityId: String, polygons: List<MultiPolygonModel>) {

    }

    /**
     * Factory to generate [PolygonsParser]
     */
    val transformerFactory: TransformerFactory = DefaultTransformerFactory
}
