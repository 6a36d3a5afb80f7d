package adtracking.events

/**
 * How a listing was opened: picked from a list or map (SELECT) or reached by swiping (SWIPE).
 */
enum class OpeningMode {
    SELECT,
    SWIPE
}
