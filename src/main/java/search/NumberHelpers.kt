package search

import android.content.Context

/** The number and size helpers, as the files of this package call them. */

fun Any?.asInt(): Int = SearchUtils.asInt(this)

fun dpToPx(dp: Int, context: Context): Int = SearchUtils.dpToPx(dp, context)

fun Any?.toCoordinate(): Double = SearchUtils.toDouble(this)
