/*
 * Singleton navigation event with no arguments; prints as MessagingThreadList.
 */
package app.navigation

data object MessagingThreadListRoute : NavEvent {
    override fun toString() = "MessagingThreadList"
}
