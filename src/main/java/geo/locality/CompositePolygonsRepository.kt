/*
 * Serves polygons from a local cache first and from the network second. Reads concatenate the
 * primary stream with the secondary one, so a cache hit is emitted before any network result.
 * Non-empty network results are written back into the primary, through replace for observe and
 * through save for fetch. Writes and clear reach only the primary source.
 */
package geo.locality

import addresscache.AsyncAddressCache
import app.map.model.MultiPolygonModel
import app.rx.ResultFlow
import j40.j_2
import rx.Observable

class CompositePolygonsRepository(primaryRepository: DualPolygonsCache, secondaryRepository: RemotePolygonsRepository) : AsyncAddressCache {

    private val primaryRepository: AsyncAddressCache = primaryRepository

    private val secondaryRepository: AsyncAddressCache = secondaryRepository

    override fun save(mapsVersion: String, cityId: String, polygons: List<MultiPolygonModel>) {
        primaryRepository.save(mapsVersion, cityId, polygons)
    }

    override fun observe(mapVersion: String, cityId: String): ResultFlow<List<MultiPolygonModel>> {
        val fetch = primaryRepository.observe(mapVersion, cityId)
        val cachedFetch = secondaryRepository.observe(mapVersion, cityId)
        // Each non-empty network list reaches DualPolygonsCache.replace and is stored in its
        // observe-side store. Empty lists are passed downstream but not stored.
        val replacingFetch = cachedFetch.doOnNext(ConsumerDispatcher({ result: Any? ->

            val data = result as List<MultiPolygonModel>
            if (data.isNotEmpty()) {
                replace(mapVersion, cityId, data)
            }
        }, 0))
        // concat subscribes to the network stream only after the cache stream completes, so the
        // network request still runs after a cache hit.
        return j_2.of(Observable.concat(fetch, replacingFetch))
    }

    override fun fetch(mapVersion: String, cityId: String): ResultFlow<List<MultiPolygonModel>> {
        val fetch = primaryRepository.fetch(mapVersion, cityId)
        val cachedFetch = secondaryRepository.fetch(mapVersion, cityId)
        // Here the write-back goes through save, into the fetch-side store, so fetch and observe
        // fill separate stores.
        val savingFetch = cachedFetch.doOnNext(ActionAdapter(0) {
            val data = it as List<MultiPolygonModel>
            if (data.isNotEmpty()) {
                save(mapVersion, cityId, data)
            }
        })
        return j_2.of(Observable.concat(fetch, savingFetch))
    }

    override fun clear() {
        primaryRepository.clear()
    }

    override fun replace(mapsVersion: String, cityId: String, polygons: List<MultiPolygonModel>) {
        primaryRepository.replace(mapsVersion, cityId, polygons)
    }

}
