package tracking

/**
 * The agency page, as screen tracking names it.
 */
object AgencyScreen
