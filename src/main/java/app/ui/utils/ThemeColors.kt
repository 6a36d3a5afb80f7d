package app.ui.utils

import android.content.Context
import app.media.resolveThemeAttr
import lu.lorbevan.android.R

/** The theme colour lookups and the recursive view lookup, as the files of this package call them. */

fun resolveColorOnSurfaceHighContrast(context: Context): Int = context.resolveThemeAttr(R.attr.colorOnSurfaceHighContrast)

fun resolveColorSurface(context: Context): Int = context.resolveThemeAttr(R.attr.colorSurface)
