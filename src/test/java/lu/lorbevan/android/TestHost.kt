package lu.lorbevan.android

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ComponentName
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.mivenia.android.ad.detail.presentation.AdDetailActivity
import it.mivenia.android.homepage.presentation.HomePageFragment
import androidx.room.MultiInstanceInvalidationService
import app.config2.AppConfigHolder
import app.config2.AppSettings
import app.core2.CountryHelper
import app.core2.NetworkClients
import app.session.api.UserProviders
import app.session.api.UserSession
import backend.BackendServer
import com.facebook.internal.FacebookInitProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.provider.FirebaseInitProvider
import io.didomi.sdk.Didomi
import e40.e0_2
import it.mivenia.android.LaunchActivity
import it.mivenia.android.MainActivity
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.profile.login.LoginActivity
import java.nio.file.Path
import logging.Log2
import messaging.MessagingEngines
import messaging.json.MessagingApi
import messaging.json.WsStringConverterFactory
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * What Android and the app's settings would give the app under Robolectric: Room's invalidation
 * service bound, and the settings (read from the default shared preferences) pointing the network
 * clients at the backend stand-in, which it starts once for the run.
 */
object TestHost {
    /** One server for the whole run: the app keeps its network clients, and their URL, for its life. */
    private val server by lazy { BackendServer(0, Path.of("stubs/backend/data.json")).start() }

    fun start(settings: Map<String, Any> = emptyMap()): BackendServer {
        val app = RuntimeEnvironment.getApplication()
        val url = server.baseUrl()
        val preferences = PreferenceManager.getDefaultSharedPreferences(app).edit()
        for ((key, value) in mapOf("legacyApiUrl" to url, "apiBaseUrl" to url, "ws_base_url" to url,
            "api_ws_base_url" to url, "geo_sync_base_url" to url, "webview_base_url" to url) + settings) {
            when (value) {
                is Boolean -> preferences.putBoolean(key, value)
                else -> preferences.putString(key, value.toString())
            }
        }
        preferences.commit()
        // The app read its settings when it was created, before this ran.
        AppProvider.config = AppSettings(PreferenceManager.getDefaultSharedPreferences(app).all)
        AppConfigHolder.config = AppProvider.config
        CountryHelper.commonConfig = AppProvider.config
        Log2.config = AppProvider.config
        val service = Robolectric.setupService(MultiInstanceInvalidationService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MultiInstanceInvalidationService::class.java), service.onBind(Intent()))
        return server
    }

    /**
     * What a new process would start with: the app builds its API clients and caches its user once
     * per process, and Robolectric keeps both from an earlier test, built on that test's application and settings.
     */
    fun startAfresh() {
        NetworkClients.rootRetrofit = null; NetworkClients.geoRetrofit = null; NetworkClients.webRetrofit = null
        NetworkClients.apiRetrofit = null; NetworkClients.messagingClient = null; NetworkClients.apiClient = null
        val service = MessagingEngines.messagingServiceLazy
        if (service.isInitialized()) {
            // Built as the lazy builds it, on the client of this test's backend.
            NetworkClients.messagingClient = e0_2.b_2(NetworkClients.getBaseClient()).a(WsStringConverterFactory).c()
            service.javaClass.getDeclaredField("_value").apply { isAccessible = true }
                .set(service, NetworkClients.messagingClient!!.b(MessagingApi::class.java))
        }
        UserSession.currentUser = null
        // A new install starts with its guest; the app's database outlives a test under Robolectric.
        UserProviders.createUserManager(RuntimeEnvironment.getApplication()).let { if (it.isLoggedIn()) it.switchToAnonymousUser() }
    }

    /**
     * Starts the app as a process whose settings are already stored: the application that
     * Robolectric made was created before a test could store them, so a new one is created after.
     */
    fun startProcess(settings: Map<String, Any>): BackendServer {
        val server = start(settings)
        startAfresh()
        // A new process's consent manager holds no choice yet (the stand-in lives for the test run).
        ReflectionHelpers.setField(Didomi.getInstance(), "isUserStatusPartial", true)
        val app = LorbevanApplication()
        ReflectionHelpers.callInstanceMethod<Any>(Application::class.java, app, "attach",
            ClassParameter.from(Context::class.java, RuntimeEnvironment.getApplication().baseContext))
        // Android creates the manifest's content providers before the application's onCreate (Robolectric doesn't): they start Firebase and Facebook.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "lu.lorbevan.android.firebaseinitprovider")
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "lu.lorbevan.android.FacebookInitProvider")
        app.onCreate()
        return server
    }

    /** Starts the app from its launcher, LaunchActivity, and opens the screen that it starts. */
    fun <T : Activity> launchFromStart(expected: Class<T>): T {
        val launcher = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(expected.name, next?.component?.className)
        return Robolectric.buildActivity(expected, next).setup().get()
    }

    /** Opens the newest of the home page's latest ads: the home page, and the ad's detail once its price shows. */
    fun openNewestAd(main: MainActivity): Pair<HomePageFragment, AdDetailActivity> {
        ShadowLooper.idleMainLooper()
        val home = main.supportFragmentManager.findFragmentById(R.id.container) as HomePageFragment
        waitFor { home.lastAdsAdapter.itemCount > 0 }
        home.binding.lastAdsView.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.root_container).performClick()
        ShadowLooper.idleMainLooper()
        val detail = Robolectric.buildActivity(AdDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitFor { detail.findViewById<TextView>(R.id.price_view)?.text?.isNotEmpty() == true }
        return home to detail
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(100) { if (done()) return; ShadowLooper.idleMainLooper(); Thread.sleep(50) }
    }

    /** The menu tab's login entry, then the email login of the login screen. */
    fun openEmailLogin(): LoginActivity {
        val login = openLoginScreen()
        login.findViewById<View>(R.id.email_sign_in_button).performClick()
        ShadowLooper.idleMainLooper()
        return login
    }

    /** The login screen, from the menu tab's login entry. */
    fun openLoginScreen(): LoginActivity {
        val main = launchFromStart(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab_menu
        ShadowLooper.idleMainLooper()
        main.findViewById<View>(R.id.login_btn).performClick()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        return login
    }
}
