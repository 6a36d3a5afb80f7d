/*
 * Adds two ints when reducing counts to a total; overflow wraps.
 */
package app.ads.domain

internal object IntSumFunction : (Int, Int) -> Int {
    override fun invoke(i1: Int, i2: Int): Int {
        return i1 + i2
    }
}
