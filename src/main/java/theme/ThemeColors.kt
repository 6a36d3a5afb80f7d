package theme

import android.content.Context
import app.media.resolveThemeAttr
import lu.lorbevan.android.R

/** The theme colour lookups and the recursive view lookup, as the files of this package call them. */

fun Context.resolveColorInteractive(): Int = resolveThemeAttr(R.attr.colorInteractive)

@JvmName("resolveColorInteractiveOf")
fun resolveColorInteractive(context: Context): Int = context.resolveThemeAttr(R.attr.colorInteractive)

fun Context.resolveColorOnSurfaceHighContrast(): Int = resolveThemeAttr(R.attr.colorOnSurfaceHighContrast)

@JvmName("resolveColorOnSurfaceHighContrastOf")
fun resolveColorOnSurfaceHighContrast(context: Context): Int = context.resolveThemeAttr(R.attr.colorOnSurfaceHighContrast)

fun Context.resolveColorOnSurfaceMediumContrast(): Int = resolveThemeAttr(R.attr.colorOnSurfaceMediumContrast)

@JvmName("resolveColorOnSurfaceMediumContrastOf")
fun resolveColorOnSurfaceMediumContrast(context: Context): Int = context.resolveThemeAttr(R.attr.colorOnSurfaceMediumContrast)

fun resolveColorOnSurfacePrimaryHighContrast(context: Context): Int = context.resolveThemeAttr(R.attr.colorOnSurfacePrimaryHighContrast)

fun Context.resolveColorSurface(): Int = resolveThemeAttr(R.attr.colorSurface)

/** The ad detail's mortgage chart: the installment slice and the down payment slice. */
fun chartPrimaryColor(context: Context): Int = context.resolveThemeAttr(R.attr.colorInteractive)

fun chartSecondaryColor(context: Context): Int = context.resolveThemeAttr(R.attr.colorInteractiveVariant)

/** The mortgage chart's centre text: the installment, then the per-month label. */
fun installmentTextColor(context: Context): Int = context.resolveThemeAttr(R.attr.colorOnSurfaceHighContrast)

fun monthLabelColor(context: Context): Int = context.resolveThemeAttr(R.attr.colorOnSurfaceMediumContrast)

/** The toolbar colour animated when the ad detail's map collapses: from the surface to transparent. */
fun mapStartColor(context: Context): Int = context.resolveThemeAttr(R.attr.colorSurface)

fun mapFinishColor(context: Context): Int = context.getColor(android.R.color.transparent)

fun navigationIconColor(context: Context): Int = context.resolveThemeAttr(R.attr.colorOnSurfaceMediumContrast)
