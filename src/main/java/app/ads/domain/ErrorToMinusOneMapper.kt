/*
 * Error fallback that replaces any Throwable with -1, discarding it.
 */
package app.ads.domain

internal object ErrorToMinusOneMapper : (Throwable) -> Int {
    override fun invoke(throwable: Throwable): Int {
        return -1
    }
}
