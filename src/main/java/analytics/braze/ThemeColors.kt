package analytics.braze

import android.content.Context
import app.media.resolveThemeAttr
import lu.lorbevan.android.R

/** The theme colour lookups and the recursive view lookup, as the files of this package call them. */

fun Context.resolveColorInteractive(): Int = resolveThemeAttr(R.attr.colorInteractive)

fun resolveColorOnSurfaceHighContrast(context: Context): Int = context.resolveThemeAttr(R.attr.colorOnSurfaceHighContrast)

fun Context.resolveColorOnSurfaceMediumContrast(): Int = resolveThemeAttr(R.attr.colorOnSurfaceMediumContrast)

fun resolveColorSurface(context: Context): Int = context.resolveThemeAttr(R.attr.colorSurface)
