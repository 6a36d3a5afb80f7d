/*
 * Sends tab analytics, choosing events by the tab types fixed at construction. For the searches
 * tab, type 0 sends the recent-ads events, and type 1 sends a listing flag event with the login
 * state plus the saved-searches event. For the ads tab, type 2 sends the recent-searches events,
 * and type 4 sends a saved-searches click event plus the saved-ads event. Any other type sends
 * nothing.
 */
package app.main

import app.search2.RecentSearchesEvent
import app.search2.SavedSearchesClickedEvent
import app.analytics2.AnalyticsManager
import app.analytics2.EntryPoint
import il.AnalyticsEvents
import android.annotation.SuppressLint
import adtracking.events.ListingFlagEvent
import adtracking.events.RecentAdsClickedEvent
import app.session.api.UserManager
import app.session.api.UserSession

class TabTrackerImpl(
    private val searchTabType: Int,
    private val adsTabType: Int,
    userManager: UserSession.UserManagerImpl,
) : TabAnalyticsTracker {

    val tracker: UserManager = userManager

    /**
     * The lint check is suppressed because the when handles only some of the int values.
     */
    @SuppressLint("SwitchIntDef")
    override fun trackSearchesTab(entryPoint: EntryPoint?) {
        val analyticsManager = AnalyticsManager
        when (searchTabType) {
            0 -> {
                analyticsManager.track(RecentAdsClickedEvent)
                analyticsManager.track(AnalyticsEvents.RecentAds)
            }

            1 -> {
                // A null entryPoint falls back to EntryPoint.SavedSearches; TabSelectionHandler
                // always passes null.
                val event = ListingFlagEvent(
                    tracker.isLoggedIn(),
                    entryPoint ?: EntryPoint.SavedSearches
                )
                analyticsManager.track(event)
                analyticsManager.track(AnalyticsEvents.SavedSearches)
            }
        }
    }

    @SuppressLint("SwitchIntDef")
    override fun trackAdsTab(entryPoint: EntryPoint?) {
        val analyticsManager = AnalyticsManager
        when (adsTabType) {
            2 -> {
                analyticsManager.track(RecentSearchesEvent)
                analyticsManager.track(AnalyticsEvents.RecentSearches)
            }

            4 -> {
                // A null entryPoint falls back to EntryPoint.SavedAds.
                val event = SavedSearchesClickedEvent(
                    tracker.isLoggedIn(),
                    entryPoint ?: EntryPoint.SavedAds
                )
                analyticsManager.track(event)
                analyticsManager.track(AnalyticsEvents.SavedAds)
            }
        }
    }
}
