package it.mivenia.android.consent

import android.app.Application
import android.content.Context
import analytics4.SuperPropertiesPlugin
import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsManager
import app.session.api.UserProviders
import auth.LoginFormModel
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.IdentifyEvent
import com.segment.analytics.kotlin.core.platform.EventPlugin
import com.segment.analytics.kotlin.core.platform.Plugin
import java.util.concurrent.CopyOnWriteArrayList
import io.didomi.sdk.Didomi
import it.mivenia.android.MainActivity
import lu.lorbevan.android.LorbevanApplication
import lu.lorbevan.android.TestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@RunWith(RobolectricTestRunner::class)
class ConsentJobsTest {

    @Test
    fun theConsentNoticeShowsAtStart() {
        startProcess(mapOf("isShareAppEnabled" to true, "appId" to "consent-api-key", "refreshSeed" to "notice-1"))
        TestHost.launchFromStart(MainActivity::class.java)
        // The application started the consent manager; the main screen asks it for the notice.
        assertTrue(Didomi.getInstance().isNoticeVisible)
    }

    @Test
    fun aUserWhoLogsInIsIdentifiedToSegment() {
        startProcess(mapOf("isGeocodingEnabled" to true, "pushKey" to "segment-key", "errorReportUrl" to "https://events.invalid"))
        // What the app sends through its Segment instance, seen at the end of Segment's own pipeline.
        val identified = CopyOnWriteArrayList<String>()
        val segment = AnalyticsManager.trackers.filterIsInstance<AnalyticsTracker>().map { it.getTracker() }
            .filterIsInstance<SuperPropertiesPlugin>().single()
        ReflectionHelpers.getField<Analytics>(segment, "analytics").add(object : EventPlugin {
            override val type = Plugin.Type.After
            override lateinit var analytics: Analytics
            override fun identify(payload: IdentifyEvent) = payload.also { identified.add(it.userId) }
        })
        TestHost.launchFromStart(MainActivity::class.java)
        UserProviders.createProfileRepository(RuntimeEnvironment.getApplication())
            .getByParamsSync(LoginFormModel("anna@example.lu", "anna1234", "test-device"), false).toBlocking().first()
        repeat(100) { if (identified.isEmpty()) Thread.sleep(50) }
        assertEquals(listOf("u-anna"), identified)
    }

    /**
     * Starts the app as a process whose settings are already stored: the application that
     * Robolectric made was created before a test could store them, so a new one is created after.
     */
    private fun startProcess(settings: Map<String, Any>) {
        TestHost.start(settings)
        TestHost.startAfresh()
        val app = LorbevanApplication()
        ReflectionHelpers.callInstanceMethod<Any>(Application::class.java, app, "attach",
            ClassParameter.from(Context::class.java, RuntimeEnvironment.getApplication().baseContext))
        app.onCreate()
    }
}
