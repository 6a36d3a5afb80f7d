/*
 * Wraps an enum's entries array as a read-only list. Lookups jump straight to each constant's
 * ordinal instead of scanning the array, and serialization goes through a replacement object.
 */
package enums

import java.io.Serializable

internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {

    override val size: Int get() = entries.size

    /**
     * A constant counts as present only if the slot at its ordinal holds that same constant, so
     * ordinal 2 checks entries[2].
     */
    override fun contains(element: T): Boolean {
        return element.ordinal in entries.indices && entries[element.ordinal] == element
    }

    override fun get(index: Int): T {
        val length = entries.size
        if (index < 0 || index >= length) {
            throw IndexOutOfBoundsException("index: $index, size: $length")
        }
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val index = element.ordinal
        return if (index in entries.indices && entries[index] == element) index else -1
    }

    override fun lastIndexOf(element: T): Int = indexOf(element)

    private fun writeReplace(): Any = EnumEntriesSerialized(entries)
}
