package app.ui.utils

import android.content.Context
import android.view.View
import app.media.resolveThemeAttr
import lu.lorbevan.android.R
import r2.ViewFinder

/** The theme colour lookups and the recursive view lookup, as the files of this package call them. */

fun resolveColorOnSurfaceHighContrast(context: Context): Int = context.resolveThemeAttr(R.attr.colorOnSurfaceHighContrast)

fun resolveColorSurface(context: Context): Int = context.resolveThemeAttr(R.attr.colorSurface)

@Suppress("UNCHECKED_CAST")
fun <T : View> findChildViewById(id: Int, view: View): T? = ViewFinder.findChildViewById(id, view) as T?
