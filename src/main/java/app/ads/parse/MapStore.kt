/*
 * Loads a map into an insertion-ordered LinkedHashMap, and callers release each store with close.
 */
package app.ads.parse

import java.io.Closeable

interface MapStore : Closeable {
    fun load(map: Map<String, Any>?): LinkedHashMap<String, Any>?
}
