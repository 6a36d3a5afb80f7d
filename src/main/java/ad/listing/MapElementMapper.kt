/*
 * Maps a map's values in numeric key order with MapValueMapper. A value that is not a map gives an
 * empty list.
 */
package ad.listing

import app.util.mapValuesSortedNumericallyByKey

object MapElementMapper: (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return (value as? Map<String, Any?>)?.mapValuesSortedNumericallyByKey(MapValueMapper) ?: emptyList<Pair<String,Any>>()
    }
}
