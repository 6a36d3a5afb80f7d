/*
 * A singleton factory whose setUp turns on analytics collection only when onboarding is enabled in
 * remote settings, and whose createScreenTracker builds a new FirebaseTracker on each call.
 */
package app.analytics3

import android.content.Context
import analytics.AnalyticsFactory
import app.analytics2.TrackingLabels
import app.config2.AppSettings
import app.config2.RemoteSettings
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Factory which sets up Firebase Analytics and creates [FirebaseTracker]s.
 */
object FirebaseTrackerFactory : AnalyticsFactory {

    override fun setUp(context: Context, config: RemoteSettings) {
        // When the flag is off, collection keeps whatever state Firebase already holds, because it
        // is never switched off here.
        if (config.isOnboardingEnabled) {
            FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(true)
        }
    }

    override fun tearDown(context: Context) {
        // Nothing to release for Firebase.
    }

    override fun createScreenTracker(
        context: Context,
        appSettings: AppSettings,
        labels: TrackingLabels
    ): FirebaseTracker {
        return FirebaseTracker(context, appSettings, labels)
    }
}
