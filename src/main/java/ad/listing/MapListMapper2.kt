/*
 * Like MapElementMapper but with StringValueMapper, and it returns null for a value that is not a
 * map.
 */
package ad.listing

import app.util.mapValuesSortedNumericallyByKey

object MapListMapper2 : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return (value as? Map<String, Any?>)?.mapValuesSortedNumericallyByKey(StringValueMapper)
    }
}
