package app.analytics3

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Hands the tracker its Firebase analytics on first use.
 */
class AnalyticsInitializer(private val analytics: FirebaseAnalytics) : () -> FirebaseAnalytics {
    override fun invoke(): FirebaseAnalytics = analytics
}
