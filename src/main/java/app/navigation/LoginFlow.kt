package app.navigation

/**
 * Navigation event to start login flow
 */
internal data object LoginFlow : NavEvent {

    /**
     * Overrides the data object default, which would print LoginFlow.
     */
    override fun toString(): String = "Login"
}
