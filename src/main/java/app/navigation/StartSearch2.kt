package app.navigation

/**
 * Navigation event to do a search
 */
internal data object StartSearch2 : NavEvent {

    /**
     * Prints StartSearch instead of the data object default StartSearch2.
     */
    override fun toString(): String = "StartSearch"
}
