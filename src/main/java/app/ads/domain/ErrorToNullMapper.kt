/*
 * Error fallback that replaces any Throwable with a null map.
 */
package app.ads.domain

internal object ErrorToNullMapper : (Throwable) -> Map<String, Any>? {
    override fun invoke(throwable: Throwable): Map<String, Any>? {
        return null
    }
}
