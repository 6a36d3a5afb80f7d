package it.mivenia.android.profile

import android.view.View
import android.widget.EditText
import app.core2.DarkModeHelper
import app.core2.DarkModeOption
import app.core2.NetworkClients
import app.session.api.UserProviders
import app.session.api.UserSession
import e40.e0_2
import messaging.MessagingEngines
import messaging.json.MessagingApi
import messaging.json.WsStringConverterFactory
import backend.BackendServer
import it.mivenia.android.MainActivity
import it.mivenia.android.profile.login.LoginActivity
import it.mivenia.android.widget.picker.PickerActivity
import picker.PickerDialogFragment
import lu.lorbevan.android.R
import lu.lorbevan.android.TestHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomnavigation.BottomNavigationView

@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    private lateinit var server: BackendServer

    @Before fun setUp() {
        server = TestHost.start(mapOf("isLoginEnabled" to true))
        startAfresh()
    }

    @After fun tearDown() = server.close()

    @Test fun logInByEmailFromTheMenuTabThenLogOut() {
        val main = TestHost.launchFromStart(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab_menu
        ShadowLooper.idleMainLooper()
        main.findViewById<View>(R.id.login_btn).performClick()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        login.findViewById<View>(R.id.email_sign_in_button).performClick()
        ShadowLooper.idleMainLooper()
        login.findViewById<EditText>(R.id.email_edit_text).setText("anna@example.lu")
        login.findViewById<EditText>(R.id.pwd_edit_text).setText("anna1234")
        login.findViewById<View>(R.id.buttonLogin).performClick()
        val users = UserProviders.createUserManager(RuntimeEnvironment.getApplication())
        waitFor { users.isLoggedIn() }
        assertEquals("anna@example.lu", users.getLoggedUser()?.email)

        // The app restarts after a login; the menu tab then offers logout.
        val again = TestHost.launchFromStart(MainActivity::class.java)
        again.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab_menu
        ShadowLooper.idleMainLooper()
        again.findViewById<View>(R.id.profile_logout_view).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { !users.isLoggedIn() }
    }

    /**
     * What a new process would start with: the app builds its API clients and caches its user once
     * per process, and Robolectric keeps both from an earlier test, pointing at that test's backend.
     */
    @Test fun theMenuTabsDarkModePickerKeepsTheChosenMode() {
        val main = TestHost.launchFromStart(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab_menu
        ShadowLooper.idleMainLooper()
        main.findViewById<View>(R.id.dark_mode_selector).performClick()
        val request = shadowOf(main).nextStartedActivity
        val picker = Robolectric.buildActivity(PickerActivity::class.java, request).setup().get()
        ShadowLooper.idleMainLooper()
        val dialog = picker.supportFragmentManager.fragments.filterIsInstance<PickerDialogFragment>().single()
        val dark = dialog.viewModel.uiState.value.firstPickerState.items.single { it.id == DarkModeOption.DarkOption.getInstance().getKey() }
        dialog.viewModel.onConfirmClick(dark, null)
        waitFor { picker.isFinishing }
        shadowOf(main).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        ShadowLooper.idleMainLooper()
        assertEquals(DarkModeOption.DarkOption.getInstance(), DarkModeHelper.getSavedDarkModeOption())
    }

    private fun startAfresh() {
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
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(100) { if (done()) return; ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        assertTrue(done())
    }
}
