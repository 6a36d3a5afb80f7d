/*
 * Orders strings by their parsed integer value through one shared instance; a non-integer string
 * makes compare throw NumberFormatException.
 */
package app.core2

/**
 * Compares numeric strings by their integer value
 *
 */
class NumericStringComparator private constructor() : Comparator<String> {
    companion object {
        val instance = NumericStringComparator()
    }

    override fun compare(string1: String, string2: String): Int {
        val i1 = Integer.parseInt(string1)
        val i2 = Integer.parseInt(string2)
        return i1 - i2
    }
}
