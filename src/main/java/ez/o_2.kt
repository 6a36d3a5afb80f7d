/*
 * Holds a byte that is compared and printed as unsigned, so a byte of -1 prints 255 and sorts
 * above 1.
 */
package ez

data class o_2(val a: Byte) : Comparable<o_2> {

    override public operator fun compareTo(other: o_2): Int =
        (this.a.toInt() and 0xff).compareTo(other.a.toInt() and 0xff)

    override fun toString() = (a.toInt() and 0xff).toString()
}
