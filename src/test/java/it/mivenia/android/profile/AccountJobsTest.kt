package it.mivenia.android.profile

import android.view.View
import android.widget.EditText
import app.session.api.UserProviders
import backend.BackendServer
import it.mivenia.android.MainActivity
import it.mivenia.android.profile.login.LoginActivity
import lu.lorbevan.android.R
import lu.lorbevan.android.TestHost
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

    @Before fun setUp() { server = TestHost.start(mapOf("isLoginEnabled" to true)) }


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

    private fun waitFor(done: () -> Boolean) {
        repeat(100) { if (done()) return; ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        assertTrue(done())
    }
}
