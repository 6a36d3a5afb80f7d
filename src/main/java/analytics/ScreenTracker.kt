package analytics

import app.analytics2.AnalyticsTracker

/**
 * Core analytics interface
 */
interface ScreenTracker {
    /**
     * Get analytics events tracker list
     */
    val analyticsEvents: List<AnalyticsTracker>

    /**
     * Pass the user's choice for [consentType] on to analytics
     */
    fun trackScreen(consentType: ConsentType, value: Boolean)
}
