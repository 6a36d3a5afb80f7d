package app.json

import app.util.mapValuesSortedNumerically

/**
 * Casts the object to a [Map] with [String] keys
 */
fun Any?.asStringMap(): Map<String, Any?> {
    // A null or non-Map value fails here. Wrong key types fail only later, on use.
    @Suppress("UNCHECKED_CAST")
    return this as Map<String, Any?>
}

/**
 * Saves a non-null and non-empty [value] in the [map]
 *
 * @param value the item to save
 * @param key the item key
 * @param map the map where to save the item in
 */
fun putIfNotEmpty(
    value: Any?,
    key: String,
    map: MutableMap<String, Any?>
) {
    // Only empty strings and empty maps are skipped. Empty lists and all other values are stored
    // unchanged.
    when (value) {
        is String -> if (value.isNotEmpty()) {
            map[key] = value
        }

        is Map<*, *> -> if (value.isNotEmpty()) {
            map[key] = value
        }

        null -> {}
        else -> {
            map[key] = value
        }
    }
}

/**
 * Recursively removes null or empty values from maps and empty strings from lists
 */
fun removeEmptyValues(obj: Any?) {
    when (obj) {
        null -> return
        is MutableMap<*, *> -> {
            @Suppress("UNCHECKED_CAST")
            val mapObj = obj as MutableMap<Any?, Any?>
            (
                mapObj.filterValues {
                    when (it) {
                        null -> true
                        is Map<*, *> -> it.isEmpty()
                        is List<*> -> it.isEmpty()
                        is String -> it.isEmpty()
                        else -> false
                    }
                }.map { it.key }
                ).forEach {
                // Keys are removed only after filterValues has built its copy, so the map is never
                // changed while it is iterated.
                mapObj.remove(it)
            }
            // This is a single pass: a nested map that the recursion empties stays in its parent.
            for (item in mapObj.values) {
                removeEmptyValues(item)
            }
        }

        is MutableList<*> -> {
            // Lists lose only empty strings. Nulls and empty collections inside a list remain.
            obj.removeAll(EmptyStringPredicate)
            for (each in obj) {
                removeEmptyValues(each)
            }
        }
    }
}

/**
 * Creates an empty [SanitizingMap]
 */
fun sanitizingMapOf(): SanitizingMap {
    return SanitizingMap()
}

/**
 * Creates a [Map] from the list of pairs [pairs]
 * object values are sanitized to prevent crashes on string cast.
 * Null values are removed.
 */
fun pairsToMap(vararg pairs: Pair<String, Any?>): SanitizingMap {
    return SanitizingMap().apply {
        for (pair in pairs) {
            put(pair.first, pair.second)
        }
    }
}

/**
 * Splits the object if it is a non-empty [CharSequence]
 *
 * @param delimiters the delimiters to split the string
 * @return split string list
 */
fun Any?.splitString(vararg delimiters: String): List<String> {
    if (this is CharSequence) {
        if (isNotEmpty()) {
            return split(delimiters = delimiters)
        }
    }
    // Non-strings and empty strings both give an empty list, never [""].
    return emptyList()
}

/**
 * Convert the object to list. If the object is a [Map], sort it numerically
 */
fun Any?.asList(): List<Any?>? {
    return if (this is List<*>) {
        this
    } else if (this is Map<*, *>) {
        @Suppress("UNCHECKED_CAST")
        (this as Map<String, Any?>).mapValuesSortedNumerically { it }
    } else {
        null
    }
}

/**
 * Converts a list to a map with keys corresponding to the elements index
 */
fun List<Any?>.listToIndexedMap(): LinkedHashMap<String, Any?> {
    return mapIndexedNotNull { index, obj ->
        val indexValue = index + 1
        when (obj) {
            // Dropped elements still advance the index: [a, "", b] gives {"1"=a, "3"=b}.
            null, "" -> null
            else -> indexValue.toString() to obj
        }
    }.toMap(LinkedHashMap())
}
