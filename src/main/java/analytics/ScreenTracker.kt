package analytics

import app.analytics2.AnalyticsTracker

/**
 * Core analytics interface
 */
internal interface ScreenTracker {
    /**
     * Get analytics events tracker list
     */
    fun getAnalyticsEvents(): List<AnalyticsTracker>

    /**
     * Track [analyticsEvent]
     */
    fun trackScreen(analyticsEvent: TrackingEvent, shouldTrackNewPageView: Boolean)
}
