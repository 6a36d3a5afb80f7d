/*
 * Hands out the event and screen trackers, and both calls ignore the context given.
 */
package trackinginjection

import analytics.ScreenTracker
import android.content.Context
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsSink
import it.mivenia.android.domain.AppProvider

/**
 * The trackers of events and screens.
 */
object TrackingInjector {
    /**
     * Always returns the AnalyticsManager object itself.
     */
    @Suppress("UNUSED_PARAMETER")
    fun eventTracker(context: Context): AnalyticsSink = AnalyticsManager

    /**
     * Gives whatever the app provider's getScreenTracker returns, null included.
     */
    @Suppress("UNUSED_PARAMETER")
    fun screenTracker(context: Context): ScreenTracker? = AppProvider.provider.getScreenTracker()
}
