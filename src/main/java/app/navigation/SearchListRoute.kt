/*
 * Singleton navigation event with no arguments; prints as SearchList.
 */
package app.navigation

data object SearchListRoute : NavEvent {
    override fun toString() = "SearchList"
}
