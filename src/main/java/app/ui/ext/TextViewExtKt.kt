/*
 * TextView helpers for mirroring rotation under right-to-left layouts and placing a single tinted
 * compound icon. The icon helpers load a drawable by resource ID and pass it, with an optional
 * tint, to setIconWithGravity.
 */
package app.ui.ext

import android.graphics.drawable.Drawable
import android.widget.TextView
import app.media.UiUtils
import app.ui.resources.isRtl

fun TextView.mirrorRotationIfRtl() {
    if (context.resources.isRtl) {
        // Negating the angle mirrors it, for example 90 becomes -90. A second call on the same
        // view restores the original angle.
        this.rotation = -rotation
    }
}

// Applies an icon with tint and explicit gravity (Start/Top/End/Bottom)
fun TextView.setIconWithGravity(
    drawable: Drawable?,
    tintColor: Int? = null,
    iconGravity: IconGravity = IconGravity.Start
) {
    val resolved = UiUtils.tintDrawable(drawable, tintColor)
    when (iconGravity) {
        // The relative setter maps Start and End to left or right by layout direction and sizes
        // the drawable to its intrinsic bounds. Every other slot is set to null, so at most one
        // icon remains.
        IconGravity.Start -> setCompoundDrawablesRelativeWithIntrinsicBounds(resolved, null, null, null)
        IconGravity.Top -> setCompoundDrawablesRelativeWithIntrinsicBounds(null, resolved, null, null)
        IconGravity.End -> setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, resolved, null)
        IconGravity.Bottom -> setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, resolved)
    }
}

// End-aligned icon convenience by resource ID
fun TextView.setEndIconRes(
    iconRes: Int,
    iconTintColor: Int?
) {
    val drawable = UiUtils.getDrawable(context, iconRes)
    setIconWithGravity(drawable, iconTintColor, IconGravity.End)
}

// Start-aligned icon convenience by resource ID
fun TextView.setStartIconRes(
    iconRes: Int,
    iconTintColor: Int?,
) {
    val drawable = UiUtils.getDrawable(context, iconRes)
    // Relies on the default Start gravity of setIconWithGravity.
    setIconWithGravity(drawable, iconTintColor)
}
