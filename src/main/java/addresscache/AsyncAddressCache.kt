/*
 * Declares an asynchronous cache of MultiPolygonModel lists keyed by a geohash string and a
 * language, with save, replace, clear, and two reads returned as ResultFlow streams.
 */
package addresscache

import app.map.model.MultiPolygonModel
import app.rx.ResultFlow

interface AsyncAddressCache {
    fun save(saveGeohash: String, lang: String, results: List<MultiPolygonModel>)

    fun observe(saveGeohash: String,
                lang: String
    ): ResultFlow<List<MultiPolygonModel>>

    fun fetch(saveGeohash: String,
                lang: String
    ): ResultFlow<List<MultiPolygonModel>>

    fun clear()
    fun replace(saveGeohash: String, lang: String, result: List<MultiPolygonModel>)
}
