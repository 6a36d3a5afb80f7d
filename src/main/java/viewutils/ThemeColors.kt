package viewutils

import android.content.Context
import android.view.View
import app.media.resolveThemeAttr
import lu.lorbevan.android.R
import r2.ViewFinder

/** The theme colour lookups and the recursive view lookup, as the files of this package call them. */

fun findViewByIdRecursive(id: Int, view: View): View? = ViewFinder.findViewByIdRecursive(id, view)

fun resolveColorOnSurfaceHighContrast(context: Context): Int = context.resolveThemeAttr(R.attr.colorOnSurfaceHighContrast)

fun resolveColorOnSurfaceMediumContrast(context: Context): Int = context.resolveThemeAttr(R.attr.colorOnSurfaceMediumContrast)

fun resolveColorSurface(context: Context): Int = context.resolveThemeAttr(R.attr.colorSurface)

@Suppress("UNCHECKED_CAST")
fun <T : View> findViewByIdSafe(id: Int, view: View): T? = ViewFinder.findChildViewById(id, view) as T?
