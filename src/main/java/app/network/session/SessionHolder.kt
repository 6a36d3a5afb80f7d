package app.network.session

/**
 * Holds the current session value.
 */
object SessionHolder {
    /**
     * Shared across the process; null until something assigns it.
     */
    var sessionValue: String? = null
}
