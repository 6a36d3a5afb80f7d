package app.util

/** Reads the selection kept under a filter's value key. */
object EntryPointResolver {
    /** How many ids a comma-separated value key holds: "RE1,RE3" gives 2, "" gives 0. */
    fun parseCount(valueKey: String): Int = valueKey.split(",").count { it.isNotEmpty() }
}
