package app.locality.search3

/** The ways to choose where to search, as the search modes grid lists them (flag names in comments). */
enum class SearchMode {
    /** "places": by the name of a place. */
    PLACES,
    /** "draw": an area drawn on the map. */
    DRAW,
    /** "iso": travel times or around a point. */
    ISO,
    /** "aroundMe": around the current position. */
    AROUND_ME,
    /** "metro": metro lines and stations. */
    METRO,
}
