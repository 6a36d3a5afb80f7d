/*
 * Converts polygon lists to and from a compact form in which every coordinate is a 12-character
 * geohash string, and stores that form through a PolygonListCache keyed by id. put encodes and
 * cleans the rings and saves them with their map version. get reads an entry back, drops it when
 * the map version differs, and decodes each geohash into a LatLng. On construction the stored
 * format version is checked, and data written in an older format is wiped.
 */
package it.mivenia.android.geo.zone.polygons.data

import addresscache.PolygonListCache
import addresscache.RecentAddressCache
import app.map.model.MultiPolygonModel
import app.map.model.PolygonModel
import it.mivenia.android.annotations.minification.KeepGsonModel
import it.mivenia.android.mobileservices.maps.model.LatLng
import ch.hsr.geohash.GeoHash

/**
 * For saving multipolygon data, we use the geohash representation
 * of their coordinates.
 * This is a decorator for [PolygonListCache]
 *
 * @property cache - the polygon list cache decorated
 */
class GeoHashSharedPrefsPolygonsCache(
    cache: SharedPrefsPolygonsCache
) : RecentAddressCache {

    /**
     * Declared before the init block, so it is already assigned when init calls clear(). The init
     * block reads getVersion and writeVersion from the constructor parameter, because this
     * property is typed only as the interface.
     */
    private val cache: PolygonListCache = cache

    // <editor-fold defaultstate="collapsed" desc="Models">

    @KeepGsonModel
    data class PolygonListCacheModel(
        private val id: String,
        val mapVersion: String,
        val polygons: List<MultiPolygonCacheModel>
    )

    @KeepGsonModel
    data class MultiPolygonCacheModel(
        val id: String,
        val name: String,
        val coords: List<PolygonCacheModel>,
        val idParent: String? = null
    )

    @KeepGsonModel
    data class PolygonCacheModel(
        val coords: List<String>,
        val holes: List<List<String>>? = null
    )

    // </editor-fold>

    init {
        // Clear the cache when the stored version is missing or older than 4
        if ((cache.getVersion() ?: 0) < 4) {
            // clear() empties only the polygon entries, so the version is written afterwards. A
            // missing version reads as 0 and also triggers the wipe.
            clear()
            cache.writeVersion()
        }
    }

    /**
     * A null polygons list, id, mapVersion or list entry throws NullPointerException. Outer rings
     * keep every point, and only hole rings are deduplicated and filtered. For example, hole
     * hashes a,a,b,c,c,d collapse to a,b,c,d and are kept. Hashes a,b,b,c become a,b,c and are
     * dropped. A null holes list stays null.
     */
    override fun put(mapVersion: String?, id: String?, polygons: List<MultiPolygonModel?>?) {
        // Coordinates are stored as geohashes with precision 12

        val newPolygons = polygons!!.map { data ->
            MultiPolygonCacheModel(
                id = data!!.id,
                name = data.title,
                coords = data.polygons.map { p ->
                    PolygonCacheModel(
                        coords = p.coordinates.map { latLng ->
                            GeoHash.withCharacterPrecision(latLng.latitude, latLng.longitude, 12)
                                .toBase32()
                        },
                        holes = p.holes
                            ?.mapNotNull { inner ->
                                inner
                                    .map { latLng ->
                                        GeoHash.withCharacterPrecision(latLng.latitude, latLng.longitude, 12)
                                            .toBase32()
                                    }
                                    // Remove consecutive duplicate geohashes
                                    ?.fold(emptyList<String>()) { acc, s ->
                                        if (acc.isEmpty() || acc.last() != s) acc + s else acc
                                    }
                                    ?.toMutableList()
                                    ?.takeIf {
                                        // Also, remove inner polygons which are
                                        // containing three coordinates or fewer
                                        it.size > 3
                                    }
                            }
                    )
                },
                idParent = data.idParent
            )
        }

        cache.put(
            id,
            PolygonListCacheModel(
                id = id!!,
                mapVersion = mapVersion!!,
                polygons = newPolygons
            )
        )
    }

    override fun get(mapVersion: String?, id: String?): ArrayList<MultiPolygonModel>? {
        val cachedList = cache.get(id) ?: return null

        // Check version
        if (cachedList.mapVersion != mapVersion) {
            // A missing or stale entry yields null. A stale entry is deleted, so later calls for
            // this id miss until put writes fresh data.
            cache.remove(id)
            return null
        }

        // Convert each entry from geohash precision 12
        val mapper: (PolygonCacheModel) -> PolygonModel = { p ->
            PolygonModel(
                coordinates = p.coords.map { hash ->
                    val corner = GeoHash.fromGeohashString(hash).originatingPoint
                    // The originating point is a corner of the geohash cell rather than the
                    // encoded point. Decoded coordinates can therefore differ from the originals
                    // by up to the cell size at this precision.
                    LatLng(
                        corner.latitude,
                        corner.longitude
                    )
                },
                holes = p.holes
                    ?.map { inner ->
                        inner.map { hash ->
                            val corner = GeoHash.fromGeohashString(hash).originatingPoint
                            LatLng(
                                corner.latitude,
                                corner.longitude
                            )
                        }
                    }
            )
        }

        // Builds a new ArrayList on each call and keeps the stored order of multipolygons with
        // their ids, titles and parent ids.
        return cachedList.polygons.mapTo(ArrayList()) { data ->
            MultiPolygonModel(
                id = data.id,
                title = data.name,
                polygons = data.coords.map(mapper),
                idParent = data.idParent
            )
        }
    }

    override fun clear() {
        cache.clear()
    }
}
