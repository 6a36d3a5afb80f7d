/*
 * Passes a map's values through mapValuesSortedNumericallyByKey with ListMapper as the transform.
 * Input that is not a Map yields null.
 */
package ad.listing

import app.util.mapValuesSortedNumericallyByKey

object MapListMapper : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val result: ArrayList<*>? = null
        val map: Map<String, Any?>? = value as? Map<String, Any?>?
        return if (map != null) map.mapValuesSortedNumericallyByKey(
            ListMapper
        ) else result
    }
}
