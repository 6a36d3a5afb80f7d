/*
 * Lifecycle observer that sends one fixed analytics event each time its owner resumes. Because of
 * that, a screen is counted again every time it comes back to the foreground, not only when it is
 * first created.
 */
package tracking.screen

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsSink
import il.AnalyticsEvents

class ScreenTrackingObserver(private val currentScreenEvent: AnalyticsEvents) : DefaultLifecycleObserver {
    /**
     * The sink is always the AnalyticsManager singleton and cannot be passed in.
     */
    private val tracker: AnalyticsSink = AnalyticsManager

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // The other callbacks only call the defaults, so this is the sole place where tracking
        // happens.
        tracker.track(currentScreenEvent)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
