/*
 * Keeps only counts above zero, dropping -1 error markers and zeros.
 */
package app.ads.domain

internal object PositiveCountPredicate : (Int) -> Boolean {
    override fun invoke(c: Int): Boolean {
        return c > 0
    }
}
