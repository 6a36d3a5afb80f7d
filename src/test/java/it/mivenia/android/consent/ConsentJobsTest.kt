package it.mivenia.android.consent

import android.app.Application
import android.content.Context
import io.didomi.sdk.Didomi
import it.mivenia.android.MainActivity
import lu.lorbevan.android.LorbevanApplication
import lu.lorbevan.android.TestHost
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
