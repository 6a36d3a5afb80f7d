package app.json

/**
 * Map wrapper that skips null values and converts booleans and numbers to strings
 */
class SanitizingMap(@JvmField val map: MutableMap<String, Any?> = mutableMapOf()) : MutableMap<String, Any?> by map {
    override fun put(key: String, value: Any?) {
        // A null value is dropped, so it neither stores null nor removes an existing key.
        value ?: return
        map[key] = normalizeValue(value)
    }

    override fun toString(): String = map.toString()

    companion object {

        /**
         * Recursively turns booleans, integers and doubles into strings and lists into maps keyed by 1-based index
         */
        @JvmStatic
        fun normalizeValue(value: Any?): Any? {
            return when (value) {
                is Map<*, *> -> {
                    // Keys are cast to String, so a map with other key types throws
                    // ClassCastException.
                    value.entries.associate { (key, value) -> (key as String) to normalizeValue(value) }
                }

                is List<*> -> {
                    // Null elements are skipped but keep their slot: [a, null, b] gives {"1"=a,
                    // "3"=b}.
                    value
                        .mapIndexedNotNull { index, obj ->
                            obj?.let {
                                (index + 1).toString() to normalizeValue(it)
                            }
                        }
                        .toMap(LinkedHashMap())
                }

                is Boolean,
                is Int,
                -> value.toString()

                is Double -> {
                    // Whole doubles lose the fraction: 3.0 becomes "3", while 2.5 stays "2.5".
                    if (value.toDouble() % 1 == 0.0) {
                        "${value.toLong()}"
                    } else {
                        "${value.toDouble()}"
                    }
                }

                else -> value
            }
        }
    }
}
