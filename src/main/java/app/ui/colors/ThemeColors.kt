package app.ui.colors

import android.content.Context
import app.media.resolveThemeAttr
import lu.lorbevan.android.R

/** The theme colour lookups and the recursive view lookup, as the files of this package call them. */

fun Context.resolveColorOnSurfaceLowContrast(): Int = resolveThemeAttr(R.attr.colorOnSurfaceLowContrast)

fun Context.resolveColorSupportInfo(): Int = resolveThemeAttr(R.attr.colorSupportInfo)

fun Context.resolveColorSurface(): Int = resolveThemeAttr(R.attr.colorSurface)
