package numbers

import android.content.Context
import search.SearchUtils

/** The number and size helpers, as the files of this package call them. */

val Any?.asInt: Int
    get() = SearchUtils.asInt(this)

fun Int.dpToPx(context: Context): Int = SearchUtils.dpToPx(this, context)
