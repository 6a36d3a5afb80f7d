/*
 * Resolves theme colour attributes as Context extensions through resolveThemeAttr. Its one
 * ViewFinder lookup returns a plain View?, so callers cast the result themselves.
 */
package views

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.media.resolveThemeAttr
import lu.lorbevan.android.R
import r2.ViewFinder

/** The theme colour lookups and the recursive view lookup, as the files of this package call them. */

fun findViewByIdRecursive(id: Int, view: View): View? = ViewFinder.findViewByIdRecursive(id, view)

fun Context.resolveColorInteractive(): Int = resolveThemeAttr(R.attr.colorInteractive)

fun Context.resolveColorOnSurfaceHighContrast(): Int = resolveThemeAttr(R.attr.colorOnSurfaceHighContrast)

fun Context.resolveColorOnSurfaceLowContrast(): Int = resolveThemeAttr(R.attr.colorOnSurfaceLowContrast)

fun Context.resolveColorOnSurfaceMediumContrast(): Int = resolveThemeAttr(R.attr.colorOnSurfaceMediumContrast)

fun Context.resolveColorSurface(): Int = resolveThemeAttr(R.attr.colorSurface)

/**
 * Reads the platform transparent colour resource rather than resolving a theme attribute.
 */
fun Context.resolveTransparentColor(): Int = ContextCompat.getColor(this, android.R.color.transparent)
