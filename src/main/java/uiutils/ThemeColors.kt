/*
 * Resolves theme colour attributes for a context through resolveThemeAttr, some as Context
 * extensions and others taking the context as a parameter. Also wraps ViewFinder's two view
 * lookups, with an unchecked cast to the caller's view type.
 */
package uiutils

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.media.resolveThemeAttr
import lu.lorbevan.android.R
import r2.ViewFinder

/** The theme colour lookups and the recursive view lookup, as the files of this package call them. */

@Suppress("UNCHECKED_CAST")
fun <T : View> findViewByIdRecursive(id: Int, view: View): T? = ViewFinder.findViewByIdRecursive(id, view) as T?

fun Context.resolveColorInteractive(): Int = resolveThemeAttr(R.attr.colorInteractive)

fun Context.resolveColorOnSurfaceHighContrast(): Int = resolveThemeAttr(R.attr.colorOnSurfaceHighContrast)

/**
 * Takes the context as an argument, unlike the extension forms beside it.
 */
fun resolveColorOnSurfaceLowContrast(context: Context): Int = context.resolveThemeAttr(R.attr.colorOnSurfaceLowContrast)

fun Context.resolveColorOnSurfaceMediumContrast(): Int = resolveThemeAttr(R.attr.colorOnSurfaceMediumContrast)

fun resolveColorPrimary(context: Context): Int = context.resolveThemeAttr(R.attr.colorPrimary)

fun resolveColorSurface(context: Context): Int = context.resolveThemeAttr(R.attr.colorSurface)

/**
 * Reads the platform's transparent colour resource directly, not a theme attribute.
 */
fun Context.resolveTransparentColor(): Int = ContextCompat.getColor(this, android.R.color.transparent)

/**
 * The cast is unchecked. A found view of another type fails only where the caller uses it as T.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> findChildViewById(id: Int, view: View): T? = ViewFinder.findChildViewById(id, view) as T?
