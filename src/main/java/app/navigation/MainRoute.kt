/*
 * Singleton navigation event with no arguments; prints as Main.
 */
package app.navigation

data object MainRoute : NavEvent {
    override fun toString() = "Main"
}
