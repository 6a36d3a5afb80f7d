package rows

/**
 * Which bounds of a numeric range are set, as RangeLabel reads them from start, end and max.
 */
enum class RangeType {
    STARTING_FROM, UP_TO, EXACTLY, FROM_TO
}
