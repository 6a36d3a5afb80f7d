package analytics

import app.analytics2.TrackingLabels
import app.analytics3.FirebaseTracker
import android.content.Context
import app.config2.AppSettings
import app.core.ModuleInitializer

/**
 * Factory to inject the required dependencies into the analytics tracker
 */
interface AnalyticsFactory : ModuleInitializer {
    /**
     * Get an instance of a [FirebaseTracker]
     */
    @Suppress("LongParameterList")
    fun createScreenTracker(
        context: Context,
        appSettings: AppSettings,
        trackingLabels: TrackingLabels
    ): FirebaseTracker
}
