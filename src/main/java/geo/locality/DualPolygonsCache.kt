/*
 * Keeps two independent stores behind one AsyncAddressCache, so data written through one
 * read/write pair is invisible to the other pair. Each read returns a one-item stream of the
 * stored list, or an empty stream when nothing usable is stored. clear wipes both stores.
 */
package geo.locality

import addresscache.AsyncAddressCache
import addresscache.RecentAddressCache
import app.map.model.MultiPolygonModel
import it.mivenia.android.geo.zone.polygons.data.GeoHashSharedPrefsPolygonsCache
import app.rx.ResultFlow
import j40.j_2
import rx.Observable

/**
 * Polygons cache backed by two [GeoHashSharedPrefsPolygonsCache] instances.
 *
 * @param primaryCache - read by [observe] and written by [replace].
 * @param secondaryCache - read by [fetch] and written by [save].
 */
class DualPolygonsCache(primaryCache: GeoHashSharedPrefsPolygonsCache, secondaryCache: GeoHashSharedPrefsPolygonsCache) : AsyncAddressCache {

    private val primaryCache: RecentAddressCache = primaryCache

    private val secondaryCache: RecentAddressCache = secondaryCache

    override fun save(mapsVersion: String, cityId: String, polygons: List<MultiPolygonModel>) {
        secondaryCache.put(mapsVersion, cityId, polygons)
    }

    override fun observe(mapsVersion: String, cityId: String): ResultFlow<List<MultiPolygonModel>> {
        // A stored empty list counts the same as a missing entry. The stream completes without
        // emitting, so a concat caller such as CompositePolygonsRepository moves on to the network
        // source.
        return primaryCache.get(mapsVersion, cityId)?.takeIf { it.isNotEmpty() }?.let { j_2.of(Observable.just<List<MultiPolygonModel>>(it)) } ?: j_2.empty()
    }

    override fun fetch(mapsVersion: String, cityId: String): ResultFlow<List<MultiPolygonModel>> {
        return secondaryCache.get(mapsVersion, cityId)?.takeIf { it.isNotEmpty() }?.let { j_2.of(Observable.just<List<MultiPolygonModel>>(it)) } ?: j_2.empty()
    }

    override fun clear() {
        primaryCache.clear()
        secondaryCache.clear()
    }

    /**
     * Writes only the store that observe reads. A value saved earlier for the same key stays
     * untouched in the other store.
     */
    override fun replace(mapsVersion: String, cityId: String, polygons: List<MultiPolygonModel>) {
        primaryCache.put(mapsVersion, cityId, polygons)
    }
}
