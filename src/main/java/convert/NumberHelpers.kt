package convert

import search.SearchUtils

/** The number and size helpers, as the files of this package call them. */

fun asInt(value: Any?): Int = SearchUtils.asInt(value)
fun asDouble(value: Any?): Double = SearchUtils.toDouble(value)
