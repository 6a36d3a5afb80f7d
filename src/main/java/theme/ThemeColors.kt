package theme

import android.content.Context
import app.media.resolveThemeAttr
import lu.lorbevan.android.R

/** The theme colour lookups and the recursive view lookup, as the files of this package call them. */

fun Context.resolveColorInteractive(): Int = resolveThemeAttr(R.attr.colorInteractive)

fun resolveColorInteractive(context: Context): Int = context.resolveThemeAttr(R.attr.colorInteractive)

fun Context.resolveColorOnSurfaceHighContrast(): Int = resolveThemeAttr(R.attr.colorOnSurfaceHighContrast)

fun resolveColorOnSurfaceHighContrast(context: Context): Int = context.resolveThemeAttr(R.attr.colorOnSurfaceHighContrast)

fun Context.resolveColorOnSurfaceMediumContrast(): Int = resolveThemeAttr(R.attr.colorOnSurfaceMediumContrast)

fun resolveColorOnSurfaceMediumContrast(context: Context): Int = context.resolveThemeAttr(R.attr.colorOnSurfaceMediumContrast)

fun resolveColorOnSurfacePrimaryHighContrast(context: Context): Int = context.resolveThemeAttr(R.attr.colorOnSurfacePrimaryHighContrast)

fun Context.resolveColorSurface(): Int = resolveThemeAttr(R.attr.colorSurface)
