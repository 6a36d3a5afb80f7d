package units

import android.content.Context
import app.media.UiUtils
import search.SearchUtils

/** The number and size helpers, as the files of this package call them. */

@JvmName("intDpToPx")
fun Int.dpToPx(context: Context): Int = SearchUtils.dpToPx(this, context)

fun dpToPx(dp: Int, context: Context): Int = SearchUtils.dpToPx(dp, context)

fun dpToPx(dp: Int): Int = app.ui.resources.dpToPx(dp)

val Int.dpToPx: Int
    get() = app.ui.resources.dpToPx(this)

fun scaleByDensity(context: Context, pixels: Float): Float = UiUtils.scaleByDensity(context, pixels)
