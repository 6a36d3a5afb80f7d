/*
 * Closed set of placements that setIconWithGravity maps to compound-drawable slots.
 */
package app.ui.ext

sealed class IconGravity {
    object Top : IconGravity()
    object Start : IconGravity()
    object End : IconGravity()
    object Bottom : IconGravity()
}
