package app.navigation

/**
 * Navigation event to log in
 */
internal data object LoginAction : NavEvent {

    /**
     * Shares the Login label with LoginFlow and LoginWithEntryPoint.
     */
    override fun toString(): String = "Login"
}
