package utils

import android.content.Context
import android.util.TypedValue
import search.SearchUtils

/** The number and size helpers, as the files of this package call them. */

fun Any?.asInt(): Int = SearchUtils.asInt(this)

fun Context.dpToPx(dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
