/*
 * Singleton navigation event with no arguments; prints as HomePage.
 */
package app.navigation

data object HomePageRoute : NavEvent {
    override fun toString() = "HomePage"
}
