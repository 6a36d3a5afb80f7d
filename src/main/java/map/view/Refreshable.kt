package map.view

/**
 * Object which could be refreshed.
 */
interface Refreshable {
    /**
     * Refresh the object.
     */
    fun refresh()
}
