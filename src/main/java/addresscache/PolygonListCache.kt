/*
 * Declares a cache mapping nullable string keys to PolygonListCacheModel entries from
 * GeoHashSharedPrefsPolygonsCache, with get, put, remove and clear.
 */
package addresscache

import it.mivenia.android.geo.zone.polygons.data.GeoHashSharedPrefsPolygonsCache

interface PolygonListCache {
    fun get(key: String?): GeoHashSharedPrefsPolygonsCache.PolygonListCacheModel?
    fun remove(key: String?)
    fun put(key: String?, model: GeoHashSharedPrefsPolygonsCache.PolygonListCacheModel?)
    fun clear()
}
