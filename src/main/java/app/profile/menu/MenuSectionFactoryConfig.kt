/*
 * Groups the collaborators that a profile menu needs: deferred actions for the profile, listings
 * and alerts, refresh hooks for the user and each repository, a feature-flag callback and an
 * analytics logger.
 */
package app.profile.menu

import profile.login.DeferredAction
import tracking.MenuTracker as AnalyticsLogger

class MenuSectionFactoryConfig(
    val profileSection: DeferredAction,
    val listingsSection: DeferredAction,
    val alertsSection: DeferredAction,
    val userSection: Refreshable,
    val sectionsRepository: Refreshable,
    val savedAdsRepository: Refreshable,
    val savedSearchesRepository: Refreshable,
    val valuationsRepository: Refreshable,
    val publishedAdsRepository: Refreshable,
    val featureFlags: (Map<String, String>) -> Unit,
    val analyticsLogger: AnalyticsLogger,
) {
    /**
     * The only mutable member; it starts at -1.
     */
    var selectedIndex: Int = -1
}
