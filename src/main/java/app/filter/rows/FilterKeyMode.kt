package app.filter.rows

/** How a filter's values are keyed (ids, names, keywords, numbers) and where its items come from. */
enum class FilterKeyMode {
    NONE, MEMORY, CACHED_REMOTE, IDS, KEYWORDS, NUMERIC, VALUES;

    /** The format the screens read, e.g. "numeric". */
    val formatName: String get() = name.lowercase()

    companion object {
        /** FiltersState's name for [NUMERIC]: the numeric (Long) values of the double pickers. */
        @JvmField val NAMES = NUMERIC
    }
}
