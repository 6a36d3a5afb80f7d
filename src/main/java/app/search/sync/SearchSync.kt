/*
 * Contract for turning a local search map into a sync payload, closeable.
 */
package app.search.sync

import java.io.Closeable

interface SearchSync : Closeable {
    fun toSearchPayload(search: Map<String, Any?>): LinkedHashMap<String, Any?>
}
