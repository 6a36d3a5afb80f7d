/*
 * A screen tracker built on Firebase Analytics. At construction it adds one AnalyticsTracker,
 * wrapping the application-wide FirebaseAnalytics instance, but only when the app settings enable
 * Firebase. The trackers list is then exposed as analyticsEvents. Each consent update maps the
 * app's ConsentType onto Firebase's consent type and sends a single granted or denied entry.
 */
package app.analytics3

import android.content.Context
import analytics.ConsentType
import analytics.ScreenTracker
import app.analytics2.Tracker
import app.analytics2.TrackingLabels
import app.config2.AppSettings
import app.config2.RemoteSettings
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import java.util.ArrayList

class FirebaseTracker(
    context: Context,
    appSettings: AppSettings,
    labels: TrackingLabels
) : ScreenTracker {
    private var config: RemoteSettings? = null
    val trackers = ArrayList<AnalyticsTracker>()

    init {
        // When Firebase is disabled the list stays empty, so analyticsEvents yields no trackers.
        if(appSettings.isFirebaseEnabled) {
            trackers.add(
                AnalyticsTracker(FirebaseAnalytics.getInstance(context.applicationContext), labels)
            )
        }
    }

    override val analyticsEvents: List<Tracker>
        get() = trackers

    override fun trackScreen(consentType: ConsentType, value: Boolean) {
        val manager: FirebaseAnalytics.ConsentType = when (consentType) {
            ConsentType.AD_STORAGE -> FirebaseAnalytics.ConsentType.AD_STORAGE
            ConsentType.ANALYTICS_STORAGE -> FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE
            ConsentType.AD_USER_DATA -> FirebaseAnalytics.ConsentType.AD_USER_DATA
            ConsentType.AD_PERSONALIZATION -> FirebaseAnalytics.ConsentType.AD_PERSONALIZATION
        }

        // True maps to GRANTED and false to DENIED; for example, (AD_STORAGE, false) sends
        // AD_STORAGE=DENIED.
        val type: FirebaseAnalytics.ConsentStatus =
            if (value) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
        Firebase.analytics.setConsent(
            mapOf(
                manager to type
            )
        )
    }
}
