/*
 * Wraps a LinkedHashMap as a MutableMap that keeps insertion order and, through put and putAll,
 * refuses null or empty-string values; every other operation delegates directly.
 */
package app.core2

class StringKeyMap(private val backingMap: LinkedHashMap<String, Any?>) : MutableMap<String, Any?> {

    /**
     * These views come straight from the backing map, so writes made through them skip the put
     * filter.
     */
    override val entries: MutableSet<MutableMap.MutableEntry<String, Any?>>
        get() = backingMap.entries

    override val keys: MutableSet<String>
        get() = backingMap.keys

    override val values: MutableCollection<Any?>
        get() = backingMap.values

    override val size: Int
        get() = backingMap.size

    override fun isEmpty(): Boolean = backingMap.isEmpty()

    override fun containsKey(key: String): Boolean {
        return backingMap.containsKey(key)
    }

    override fun containsValue(value: Any?): Boolean = backingMap.containsValue(value)

    override fun get(key: String): Any? {
        return backingMap[key]
    }

    override fun clear() {
        backingMap.clear()
    }

    // Null and empty string values are not stored; the previous value is still returned.
    override fun put(key: String, value: Any?): Any? {
        val previous = backingMap[key]
        // Example: with a mapped to x, put(a, "") returns x and leaves x in place, while put(a, 0)
        // stores 0 because only strings are checked for emptiness.
        val sanitized = if (value == null || (value as? String)?.isEmpty() == true) null else value

        if (sanitized != null) {
            backingMap[key] = sanitized
        }

        return previous
    }

    override fun putAll(from: Map<out String, Any?>) {
        for ((key, value) in from) {
            put(key, value)
        }
    }

    override fun remove(key: String): Any? {
        return backingMap.remove(key)
    }
}
