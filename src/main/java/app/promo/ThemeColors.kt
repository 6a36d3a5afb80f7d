/*
 * Resolves theme colour attributes through resolveThemeAttr, each as a Context extension and, for
 * some, also as a plain function taking the context; findViewByIdRecursive forwards to ViewFinder.
 */
package app.promo

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.media.resolveThemeAttr
import lu.lorbevan.android.R
import r2.ViewFinder

/** The theme colour lookups and the recursive view lookup, as the files of this package call them. */

fun findViewByIdRecursive(id: Int, view: View): View? = ViewFinder.findViewByIdRecursive(id, view)

fun Context.resolveColorInteractive(): Int = resolveThemeAttr(R.attr.colorInteractive)

@JvmName("resolveColorInteractiveOf")
fun resolveColorInteractive(context: Context): Int = context.resolveThemeAttr(R.attr.colorInteractive)

fun Context.resolveColorOnSurfaceMediumContrast(): Int = resolveThemeAttr(R.attr.colorOnSurfaceMediumContrast)

@JvmName("resolveColorOnSurfaceMediumContrastOf")
fun resolveColorOnSurfaceMediumContrast(context: Context): Int = context.resolveThemeAttr(R.attr.colorOnSurfaceMediumContrast)

fun Context.resolveColorPrimary(): Int = resolveThemeAttr(R.attr.colorPrimary)

fun Context.resolveColorSurface(): Int = resolveThemeAttr(R.attr.colorSurface)

@JvmName("resolveColorSurfaceOf")
fun resolveColorSurface(context: Context): Int = context.resolveThemeAttr(R.attr.colorSurface)

/**
 * Transparent comes from the platform colour resource, not from the theme, so it is the same under
 * every theme.
 */
fun resolveTransparentColor(context: Context): Int = ContextCompat.getColor(context, android.R.color.transparent)

fun Context.resolveStrongIconColor(): Int = resolveThemeAttr(R.attr.colorOnSurfaceHighContrast)

fun Context.resolveMutedIconColor(): Int = resolveThemeAttr(R.attr.colorOnSurfaceMediumContrast)
