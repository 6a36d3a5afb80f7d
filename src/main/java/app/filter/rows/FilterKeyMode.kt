package app.filter.rows

/** How a filter's values are keyed (ids, names, keywords, numbers) and where its items come from. */
enum class FilterKeyMode {
    NONE, MEMORY, CACHED_REMOTE, IDS, NAMES, KEYWORDS, NUMERIC, VALUES;

    /** The format the screens read, e.g. "numeric". */
    val formatName: String get() = name.lowercase()
}
