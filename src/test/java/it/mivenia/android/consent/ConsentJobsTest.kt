/*
 * Robolectric tests that start the app process through TestHost with a settings map, launch
 * MainActivity, and check what reaches the consent manager and the analytics SDKs. Each capture
 * hook sits at the far end of an SDK: an After-type plugin on the app's Segment instance, a proxy
 * in place of Firebase's measurement service, Braze's log callback, and Facebook's logged app
 * events. Hooks are installed before the step that emits the events. Delivery is asynchronous, so
 * the tests poll for a bounded number of rounds before asserting.
 */
package it.mivenia.android.consent

import android.view.View
import android.widget.EditText
import analytics4.SuperPropertiesPlugin
import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsManager
import app.session.api.UserProviders
import auth.LoginFormModel
import com.segment.analytics.kotlin.core.Analytics
import com.braze.support.BrazeLogger
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.google.firebase.analytics.FirebaseAnalytics
import com.segment.analytics.kotlin.core.IdentifyEvent
import com.segment.analytics.kotlin.core.TrackEvent
import com.segment.analytics.kotlin.core.platform.EventPlugin
import com.segment.analytics.kotlin.core.platform.Plugin
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import io.didomi.sdk.Didomi
import it.mivenia.android.MainActivity
import lu.lorbevan.android.R
import lu.lorbevan.android.TestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class ConsentJobsTest {

    @Test
    fun theConsentNoticeShowsAtStart() {
        TestHost.startProcess(mapOf("isShareAppEnabled" to true, "appId" to "consent-api-key", "refreshSeed" to "notice-1"))
        TestHost.launchFromStart(MainActivity::class.java)
        // The application started the consent manager; the main screen asks it for the notice.
        assertTrue(Didomi.getInstance().isNoticeVisible)
    }

    @Test
    fun aUserWhoLogsInIsIdentifiedToSegment() {
        TestHost.startProcess(mapOf("isGeocodingEnabled" to true, "pushKey" to "segment-key", "errorReportUrl" to "https://events.invalid"))
        // What the app sends through its Segment instance, seen at the end of Segment's own pipeline.
        val identified = CopyOnWriteArrayList<String>()
        // An After plugin sees each event once Segment's earlier plugins have processed it, and
        // returning the payload unchanged lets it go on.
        segment().add(object : EventPlugin {
            override val type = Plugin.Type.After
            override lateinit var analytics: Analytics
            override fun identify(payload: IdentifyEvent) = payload.also { identified.add(it.userId) }
        })
        TestHost.launchFromStart(MainActivity::class.java)
        // Logs in synchronously through the profile repository; toBlocking().first() waits for the
        // first result, while the identify call reaches Segment later.
        UserProviders.createProfileRepository(RuntimeEnvironment.getApplication())
            .getByParamsSync(LoginFormModel("anna@example.lu", "anna1234", "test-device"), false).toBlocking().first()
        // Polls up to 100 rounds of about 50 ms, idling the main looper, until an identify
        // arrives; once the list is non-empty the remaining rounds do nothing.
        repeat(100) { if (identified.isEmpty()) { ShadowLooper.idleMainLooper(); Thread.sleep(50) } }
        // Comparing with a one-item list also fails if the user is identified twice.
        assertEquals(listOf("u-anna"), identified)
    }

    @Test
    fun theUsersChoiceInTheNoticeReachesFirebasesConsent() {
        TestHost.startProcess(mapOf("isShareAppEnabled" to true, "appId" to "consent-api-key", "refreshSeed" to "notice-1"))
        // The proxy goes in before launch, so consent calls made during startup are recorded too.
        val firebase = firebaseCalls()
        TestHost.launchFromStart(MainActivity::class.java)
        assertTrue(Didomi.getInstance().isNoticeVisible)
        // In the notice the user accepts Google's advertising and refuses its analytics.
        Didomi.getInstance().setUserStatus(setOf("google"), setOf("c:googleana-4TXnJigR"))
        // Waits, without idling the looper, for up to about 5 s until some recorded Firebase call
        // mentions analytics_storage.
        repeat(100) { if (firebase.none { "analytics_storage" in it }) Thread.sleep(50) }
        assertTrue(firebase.any { it.startsWith("setConsent") && "ad_storage=granted" in it })
        assertTrue(firebase.any { it.startsWith("setConsent") && "analytics_storage=denied" in it })
    }

    @Test
    fun aLoginAndAnAdViewFanOutToSegmentBrazeFirebaseAndFacebook() {
        TestHost.startProcess(mapOf("isGeocodingEnabled" to true, "pushKey" to "segment-key", "errorReportUrl" to "https://events.invalid",
            "isLoginEnabled" to true, "isAdsEnabled" to true, "clientId" to "braze-key", "pushHost" to "braze.invalid",
            "isFirebaseEnabled" to true, "isFacebookTrackingEnabled" to true))
        val firebase = firebaseCalls()
        val segment = CopyOnWriteArrayList<String>()
        segment().add(object : EventPlugin {
            override val type = Plugin.Type.After
            override lateinit var analytics: Analytics
            override fun track(payload: TrackEvent) = payload.also { segment.add(it.event) }
        })
        // Braze's and Facebook's SDKs tell in their logs what they do with the app's events (Braze names no event: the
        // app hands it custom events only through its Braze tracker).
        val braze = CopyOnWriteArrayList<String>()
        // Keeps the message of every Braze log line.
        BrazeLogger.onLoggedCallback = { _, message, _ -> braze.add(message) }
        // Debug mode plus APP_EVENTS logging makes the Facebook SDK log its app events, which
        // ShadowLog then holds under the FacebookSDK.AppEvents tag.
        FacebookSdk.setIsDebugEnabled(true)
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        // The user logs in by email from the menu tab.
        val login = TestHost.openEmailLogin()
        login.findViewById<EditText>(R.id.email_edit_text).setText("anna@example.lu")
        login.findViewById<EditText>(R.id.pwd_edit_text).setText("anna1234")
        login.findViewById<View>(R.id.buttonLogin).performClick()
        // Waits for Segment's login event before opening the ad, so the assertions below see both
        // flows.
        repeat(100) { if ("Log In Complete" !in segment) { ShadowLooper.idleMainLooper(); Thread.sleep(50) } }
        // Then opens the newest ad from the home page.
        TestHost.openNewestAd(TestHost.launchFromStart(MainActivity::class.java))
        assertTrue("Log In Complete" in segment)
        assertTrue(braze.any { "New incoming <custom_event>" in it })
        assertTrue(firebase.any { it.startsWith("logEvent") && "user_login" in it })
        assertTrue(ShadowLog.getLogsForTag("FacebookSDK.AppEvents").any { "fb_mobile_content_view" in it.msg })
    }

    /** The Segment instance the app sends its events through. */
    private fun segment() = ReflectionHelpers.getField<Analytics>(AnalyticsManager.trackers.filterIsInstance<AnalyticsTracker>()
        .map { it.getTracker() }.filterIsInstance<SuperPropertiesPlugin>().single(), "analytics")

    /**
     * What the app hands Firebase Analytics, seen as its calls to the measurement service that Robolectric lacks.
     */
    private fun firebaseCalls(): MutableList<String> {
        // The list is thread-safe because the proxy appends from the SDK's worker thread while the
        // test reads it.
        val calls = CopyOnWriteArrayList<String>()
        val service = Class.forName("com.google.android.gms.internal.measurement.zzdk")
        // Every call on the proxy is recorded as the method name followed by its argument list
        // (the text null when there are no arguments), and every call returns null.
        val proxy = Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { _, method, args -> calls.add("${method.name} ${args?.toList()}"); null }
        // Reads the SDK object held in the FirebaseAnalytics instance's zzb field.
        val sdk = ReflectionHelpers.getField<Any>(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()), "zzb")
        // The fields zzj and zzh are set from the SDK's own executor, and get() blocks until that
        // task has run, so calls queued afterwards go to the proxy.
        ReflectionHelpers.getField<ExecutorService>(sdk, "zzd")
            .submit { ReflectionHelpers.setField(sdk, "zzj", proxy); ReflectionHelpers.setField(sdk, "zzh", false) }.get()
        return calls
    }
}
