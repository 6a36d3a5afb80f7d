/*
 * Lets the bottom navigation presenter set the messages and search badges.
 */
package app.main

interface BottomNavView {
    fun setMessagesBadge(count: Int)
    fun showSearchBadge(unreadCount: Int)
}
