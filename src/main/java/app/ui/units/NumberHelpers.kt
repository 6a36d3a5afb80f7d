package app.ui.units

import android.content.Context
import search.SearchUtils

/** The number and size helpers, as the files of this package call them. */

fun Int.dpToPx(context: Context): Int = SearchUtils.dpToPx(this, context)
