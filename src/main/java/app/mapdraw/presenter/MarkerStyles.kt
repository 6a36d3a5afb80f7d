/*
 * Two ButtonIconState presets, each pairing an id with a theme colour attribute for icon tint.
 */
package app.mapdraw.presenter

import buttonicon.ButtonIconState
import lu.lorbevan.android.R

object MarkerStyles {
    val INTERACTIVE_MARKER: ButtonIconState = ButtonIconState(1, R.attr.colorInteractive)
    val HIGH_CONTRAST_MARKER: ButtonIconState = ButtonIconState(2, R.attr.colorOnSurfaceHighContrast)
}
