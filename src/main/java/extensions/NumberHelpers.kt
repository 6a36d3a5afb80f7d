package extensions

import search.SearchUtils

/** The number and size helpers, as the files of this package call them. */

fun Any?.asInt(): Int = SearchUtils.asInt(this)
