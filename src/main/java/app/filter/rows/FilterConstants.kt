/*
 * Holds DEFAULT_DEBOUNCE_MS, set to zero and exposed to Java as a static field.
 */
package app.filter.rows

object FilterConstants {
    @JvmField
    val DEFAULT_DEBOUNCE_MS = 0
}
