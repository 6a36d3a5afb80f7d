/*
 * Holds the bottom navigation state: the selected tab index, the entry point and the tab tracker
 * that TabSelectionHandler reads. It also pushes the messages badge count to the view.
 */
package app.main

import app.analytics2.EntryPoint
import app.session.api.UserSession

class BottomNavPresenter(
    val view: BottomNavView,
    private val userProvider: UserSession.UserManagerImpl,
    selectedTab: Int,
    fragmentType: Int,
    analyticsCallback: TabTrackerImpl,
    screen: EntryPoint?
) {

    val entryPoint: EntryPoint?

    internal val tabTracker: TabAnalyticsTracker
    private val isMessagesTab: Boolean

    var selectedTab: Int

    init {
        this.entryPoint = screen
        this.selectedTab = selectedTab

        // A fragmentType of 4 marks the messages tab. For any other type, updateBadgeCount returns
        // without touching the view.
        isMessagesTab = fragmentType == 4
        tabTracker = analyticsCallback
    }

    fun updateBadgeCount() {
        if (!isMessagesTab) {
            return
        }

        // With no current user the badge is set to 0.
        val messagesCounter = userProvider.currentUser?.pushCount ?: 0
        view.setMessagesBadge(messagesCounter)

    }
}
