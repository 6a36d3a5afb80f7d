/*
 * Singleton navigation event with no arguments; prints as StartSearch.
 */
package app.navigation

data object StartSearchRoute : NavEvent {
    override fun toString() = "StartSearch"
}
