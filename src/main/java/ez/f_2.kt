/*
 * Packs a three-part version into d, one byte per part, and d alone drives comparison, equality
 * and hashing.
 */
package ez

class f_2(
    val a: Int,
    val b: Int,
    val c: Int
) : Comparable<f_2> {
    companion object {
        val e = f_2(a = 1, b = 9, c = 22)
    }

    /**
     * For 2.1.3, d is 131072 + 256 + 3 = 131331.
     */
    val d = a.shl(16) + b.shl(8) + c

    init {
        require(a in 0..255 && b in 0..255 && c in 0..255) {
            "Version components are out of range: $a.$b.$c"
        }
    }

    override fun compareTo(other: f_2) = d - other.d
    override fun equals(other: Any?) = other is f_2 && d == other.d
    override fun hashCode() = d
    override fun toString() = "$a.$b.$c"
}
