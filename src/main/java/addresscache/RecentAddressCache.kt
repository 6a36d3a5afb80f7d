/*
 * Declares a cache of MultiPolygonModel lists addressed by a key and a loc string; get may return
 * null.
 */
package addresscache

import app.map.model.MultiPolygonModel

interface RecentAddressCache {
    fun get(key: String?, loc: String?): ArrayList<MultiPolygonModel>?
    fun put(key: String?, loc: String?, result: List<MultiPolygonModel?>?)
    fun clear()
}
