/*
 * Turns string-keyed maps into filtered maps or into lists ordered by the numeric value of their
 * keys. The sorting helpers parse every key with toInt, so a key that is not integer text throws
 * NumberFormatException. The untyped forms cast the map to string keys and pass the work to the
 * typed forms.
 */
package app.util

/**
 * Keeps the input order through LinkedHashMap and skips null values. A transform that returns null
 * still stores its key with a null value.
 */
fun <K, V : Any, R : Any> Map<K, V?>.mapNonNullValues(transform: (V) -> R?): Map<K, R?> {
    val result = LinkedHashMap<K, R?>()
    for ((key, value) in this) {
        if (value != null) {
            result[key] = transform(value)
        }
    }
    return result
}

/**
 * Returns the value mapped to [key] or, if there is none, the value of the longest prefix of [key]
 * that has one, down to the empty string.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> Map<String?, Any?>.getNearestPrefixValue(key: String?): T? {
    var currentKey = key
    while (true) {
        val value = this[currentKey]
        if (value != null) {
            return value as T
        }
        // A null or empty key ends the search after its own lookup, so a null key is tried exactly
        // once.
        if (currentKey.isNullOrEmpty()) {
            break
        }
        // Drops one trailing character per pass: for "abc" it tries "abc", "ab", "a", then ""
        // before returning null.
        val lastIndex = (currentKey.length - 1).coerceAtLeast(0)
        currentKey = currentKey.take(lastIndex)
    }
    return null
}

/**
 * Orders by integer value, not as text: keys "10", "2" and "1" give the values for 1, 2, 10 in
 * that order, and null results are kept.
 */
@Suppress("UNCHECKED_CAST")
inline fun <V, T> Map<String, V>.mapValuesSortedNumerically(
    crossinline transform: (V) -> T,
): ArrayList<T> = ArrayList(
    keys.asSequence().sortedWith { first, second -> first.toInt() - second.toInt() }
        .map { transform(get(it) as V) }
        .toList()
)

/**
 * The transform gets the position after sorting, not the key: keys "5" and "9" give indexes 0 and
 * 1.
 */
@Suppress("UNCHECKED_CAST")
inline fun <V, T> Map<String, V>.mapEntriesSortedNumerically(
    crossinline transform: (Int, V) -> T,
): ArrayList<T> = ArrayList(
    keys.asSequence().sortedWith { first, second -> first.toInt() - second.toInt() }
        .mapIndexed { index, key -> transform(index, get(key) as V) }
        .toList()
)

/**
 * Reads keys "1" through count whatever keys exist, and a missing key passes null to transform. A
 * count of 0 or less gives an empty list.
 */
@Suppress("UNCHECKED_CAST")
inline fun <V, T> Map<String, V>.mapIndexRange(
    count: Int,
    crossinline transform: (V) -> T,
): ArrayList<T> = ArrayList((1..count).map { transform(get(it.toString()) as V) })

/**
 * Same ordering as mapValuesSortedNumerically, but null transform results are left out of the
 * list.
 */
@Suppress("UNCHECKED_CAST")
inline fun <V, T> Map<String, V>.mapValuesSortedNumericallyByKey(
    crossinline transform: (V) -> T,
): ArrayList<T> = ArrayList(
    keys.asSequence().sortedWith { first, second -> first.toInt() - second.toInt() }
        .mapNotNull { transform(get(it) as V) }
        .toList()
)

/**
 * The JSON readers' form: the map comes untyped and the list takes the element type the caller
 * expects.
 */
@JvmName("mapValuesSortedNumericallyOf")
@Suppress("UNCHECKED_CAST")
fun <T> mapValuesSortedNumerically(map: Map<*, *>, transform: (Any?) -> Any?): ArrayList<T> =
    (map as Map<String, Any?>).mapValuesSortedNumerically(transform) as ArrayList<T>

/**
 * Untyped form of mapEntriesSortedNumerically; map keys must be integer text.
 */
@JvmName("mapEntriesSortedNumericallyOf")
@Suppress("UNCHECKED_CAST")
fun <T> mapEntriesSortedNumerically(map: Map<*, *>, transform: (Int, Any?) -> Any?): ArrayList<T> =
    (map as Map<String, Any?>).mapEntriesSortedNumerically(transform) as ArrayList<T>

@JvmName("mapIndexRangeOf")
@Suppress("UNCHECKED_CAST")
fun <T> mapIndexRange(map: Map<*, *>, count: Int, transform: (Any?) -> T): ArrayList<T> =
    (map as Map<String, Any?>).mapIndexRange(count, transform)

/**
 * Visits values in the map's own iteration order.
 */
fun forEachValue(map: Map<*, *>, action: (Any?) -> Unit) = map.values.forEach(action)
