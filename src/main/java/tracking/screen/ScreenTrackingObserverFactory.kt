/*
 * Zero-argument function that builds a new ScreenTrackingObserver for the stored event on every
 * invoke.
 */
package tracking.screen

import il.AnalyticsEvents
import kotlin.jvm.internal.Lambda

class ScreenTrackingObserverFactory(private val screenEvent: AnalyticsEvents) : Lambda<ScreenTrackingObserver>(0), () -> ScreenTrackingObserver {
    public override fun invoke(): ScreenTrackingObserver {
        return ScreenTrackingObserver(screenEvent)
    }
}
