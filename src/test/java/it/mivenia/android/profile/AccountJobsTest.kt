/*
 * Drives account flows end to end under Robolectric against a BackendServer that TestHost starts:
 * email login and logout, error dialogs surviving recreation, password recovery, registration, the
 * menu tab's pickers and entries, token refresh after a 401, and Google and Facebook sign-in.
 * Activities that the app starts are built by hand from the recorded intents, and their results
 * are handed back with receiveResult. Asynchronous work is polled with waitFor, which idles the
 * main looper between checks. The Facebook test installs a JVM-wide URL handler factory, and
 * GraphConnection serves the redirected Graph calls through the JDK's own https connection.
 */
package it.mivenia.android.profile

import android.app.Activity
import android.content.Intent
import com.facebook.AccessToken
import com.facebook.internal.FacebookInitProvider
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment as FacebookLoginFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import java.util.Base64
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import android.widget.EditText
import android.widget.TextView
import app.core2.DarkModeHelper
import app.core2.DarkModeOption
import app.core2.NetworkClients
import ads.AdSavingApi
import api.AdRequests
import it.mivenia.android.domain.AppProvider
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import okhttp3.Interceptor
import app.session.api.UserProviders
import app.session.api.UserSession
import e40.e0_2
import messaging.MessagingEngines
import messaging.json.MessagingApi
import messaging.json.WsStringConverterFactory
import backend.BackendServer
import it.mivenia.android.LaunchActivity
import it.mivenia.android.MainActivity
import it.mivenia.android.profile.login.LoginActivity
import it.mivenia.android.widget.FormTextInputEditText
import it.mivenia.android.widget.picker.PickerActivity
import password.recover.PasswordRecoverFragment
import password.recover.PasswordRecoverState
import picker.PickerDialogFragment
import registration.RegistrationFragment
import registration.RegistrationStepEmailFragment
import registration.RegistrationStepPasswordFragment
import registration.UserStepFragment
import lu.lorbevan.android.R
import lu.lorbevan.android.TestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import androidx.recyclerview.widget.RecyclerView
import auth.LoginFormModel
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
    /**
     * Set before each test and used to expire tokens and to build the URLs that Graph calls are
     * redirected to.
     */
    private lateinit var server: BackendServer

    /**
     * Runs before every test, so each one begins against a server started with login enabled.
     */
    @Before fun setUp() {
        server = TestHost.start(mapOf("isLoginEnabled" to true))
        TestHost.startAfresh()
    }


    @Test fun logInByEmailFromTheMenuTabThenLogOut() {
        val login = TestHost.openEmailLogin()
        login.findViewById<EditText>(R.id.email_edit_text).setText("anna@example.lu")
        login.findViewById<EditText>(R.id.pwd_edit_text).setText("anna1234")
        login.findViewById<View>(R.id.buttonLogin).performClick()
        // The manager reads the stored login state. The click completes asynchronously, so the
        // check is polled rather than made once.
        val users = UserProviders.createUserManager(RuntimeEnvironment.getApplication())
        waitFor { users.isLoggedIn() }
        assertEquals("anna@example.lu", users.getLoggedUser()?.email)

        // The login screen closes; started again, the app's menu tab offers logout.
        val again = TestHost.launchFromStart(MainActivity::class.java)
        // Setting the selected item switches the tab; idling the looper lets the fragment
        // transaction commit before its views are looked up.
        again.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab_menu
        ShadowLooper.idleMainLooper()
        // Logout first asks for confirmation in an AlertDialog, and its positive button confirms
        // it.
        again.findViewById<View>(R.id.profile_logout_view).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { !users.isLoggedIn() }
    }

    @Test fun aFailedLoginsErrorShowsOnceAndNotAgainWhenTheScreenIsTurned() {
        val login = TestHost.openEmailLogin()
        login.findViewById<EditText>(R.id.email_edit_text).setText("anna@example.lu")
        login.findViewById<EditText>(R.id.pwd_edit_text).setText("wrong1234")
        login.findViewById<View>(R.id.buttonLogin).performClick()
        // Re-evaluated on every call over all dialogs shown so far. A count that is still 1 after
        // recreation therefore proves that no second error dialog appeared.
        fun errors() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        waitFor { errors().isNotEmpty() }
        errors().single().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Turned, the screen is built anew on the same login: the error the user closed stays closed.
        login.recreate()
        ShadowLooper.idleMainLooper()
        assertEquals(1, errors().size)
    }

    @Test fun aFormFieldKeepsTheMinimumHeightItsLayoutGives() {
        val login = TestHost.openEmailLogin()
        // The expected height is 40 times the display density, truncated to an int: 40 px at
        // density 1.0, 80 px at 2.0.
        val attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.minHeight, "40dp").build()
        val field = FormTextInputEditText(login, attrs)
        assertEquals((40 * login.resources.displayMetrics.density).toInt(), field.minHeight)
    }

    @Test fun recoverThePasswordFromTheEmailLogin() {
        val login = TestHost.openEmailLogin()
        login.findViewById<View>(R.id.buttonPasswordRecover).performClick()
        ShadowLooper.idleMainLooper()
        // single() fails if the recover button added no PasswordRecoverFragment, or more than one.
        val recover = login.supportFragmentManager.fragments.filterIsInstance<PasswordRecoverFragment>().single()
        recover.requireView().findViewById<EditText>(R.id.email_edit_text).setText("marc@example.lu")
        recover.requireView().findViewById<View>(R.id.buttonRecover).performClick()
        waitFor { recover.viewModel.state.value == PasswordRecoverState.SuccessState }
    }

    @Test fun registerByEmailFromTheMenuTab() {
        val main = TestHost.launchFromStart(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab_menu
        ShadowLooper.idleMainLooper()
        main.findViewById<View>(R.id.register_btn).performClick()
        // Robolectric only records the started intent, so the LoginActivity that register opens is
        // built from it here.
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        val registration = login.supportFragmentManager.fragments.filterIsInstance<RegistrationFragment>().single()
        // Each step helper waits until its page is resumed before typing, because the pager shows
        // the pages one after another.
        step<RegistrationStepEmailFragment>(registration).apply {
            findViewById<EditText>(R.id.email_edit_text).setText("lea@example.lu")
            findViewById<View>(R.id.buttonContinue).performClick()
        }
        step<UserStepFragment>(registration).apply {
            findViewById<EditText>(R.id.name_edit_text).setText("Lea")
            findViewById<EditText>(R.id.surname_edit_text).setText("Schmit")
            findViewById<View>(R.id.buttonContinue).performClick()
        }
        step<RegistrationStepPasswordFragment>(registration).apply {
            findViewById<EditText>(R.id.password_edit_text).setText("lea12345")
            findViewById<CompoundButton>(R.id.privacy_consent_checkbox).isChecked = true
            findViewById<View>(R.id.register_button).performClick()
        }
        // Registration ends by finishing the login activity with RESULT_OK.
        waitFor { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
    }

    @Test fun theMenuTabsDarkModePickerKeepsTheChosenMode() {
        val main = TestHost.launchFromStart(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab_menu
        ShadowLooper.idleMainLooper()
        main.findViewById<View>(R.id.dark_mode_selector).performClick()
        // The intent is kept so the picker's result can later be delivered as the answer to this
        // same request.
        val request = shadowOf(main).nextStartedActivity
        val picker = Robolectric.buildActivity(PickerActivity::class.java, request).setup().get()
        ShadowLooper.idleMainLooper()
        val dialog = picker.supportFragmentManager.fragments.filterIsInstance<PickerDialogFragment>().single()
        // Chooses the picker item whose id is the dark option's key; single() fails if no item or
        // several items match.
        val dark = dialog.viewModel.uiState.value.firstPickerState.items.single { it.id == DarkModeOption.DarkOption.getInstance().getKey() }
        dialog.viewModel.onConfirmClick(dark, null)
        waitFor { picker.isFinishing }
        // Robolectric does not route results between activities, so the picker's result code and
        // intent are passed to main by hand.
        shadowOf(main).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        ShadowLooper.idleMainLooper()
        assertEquals(DarkModeOption.DarkOption.getInstance(), DarkModeHelper.getSavedDarkModeOption())
    }

    @Test fun theMenuTabsDarkModeRowShowsTheModeJustChosen() {
        val launcher = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // Starts from LaunchActivity and builds MainActivity from the intent it started, keeping
        // the controller so main.get() is looked up on every use.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
        main.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab_menu
        ShadowLooper.idleMainLooper()
        main.get().findViewById<View>(R.id.dark_mode_selector).performClick()
        val request = shadowOf(main.get()).nextStartedActivity
        val picker = Robolectric.buildActivity(PickerActivity::class.java, request).setup().get()
        ShadowLooper.idleMainLooper()
        val dialog = picker.supportFragmentManager.fragments.filterIsInstance<PickerDialogFragment>().single()
        dialog.viewModel.onConfirmClick(dialog.viewModel.uiState.value.firstPickerState.items.single { it.id == DarkModeOption.DarkOption.getInstance().getKey() }, null)
        waitFor { picker.isFinishing }
        shadowOf(main.get()).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        ShadowLooper.idleMainLooper()
        // The menu, shown again in the new mode, names the mode picked.
        val dark = main.get().getString(DarkModeOption.DarkOption.getInstance().getLabelResId())
        // Polled, because the row is refreshed asynchronously after the result arrives; it
        // compares against the label string of the dark option.
        waitFor { main.get().findViewById<View>(R.id.dark_mode_selector).findViewById<TextView>(R.id.selector_value).text.toString() == dark }
    }

    @Test fun theMenuTabsLanguagePickerSwitchesTheAppsLanguage() {
        val main = TestHost.launchFromStart(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab_menu
        ShadowLooper.idleMainLooper()
        main.findViewById<View>(R.id.profile_language).performClick()
        val request = shadowOf(main).nextStartedActivity
        val picker = Robolectric.buildActivity(PickerActivity::class.java, request).setup().get()
        ShadowLooper.idleMainLooper()
        val dialog = picker.supportFragmentManager.fragments.filterIsInstance<PickerDialogFragment>().single()
        // The language items use codes as ids, and "fr" picks French.
        dialog.viewModel.onConfirmClick(dialog.viewModel.uiState.value.firstPickerState.items.single { it.id == "fr" }, null)
        waitFor { picker.isFinishing }
        shadowOf(main).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        ShadowLooper.idleMainLooper()
        // The app runs in French from then on: its menu tab shows the language picked.
        val again = TestHost.launchFromStart(MainActivity::class.java)
        again.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab_menu
        ShadowLooper.idleMainLooper()
        waitFor { again.findViewById<View>(R.id.profile_language).findViewById<TextView>(R.id.selector_value).text.toString() == "fr" }
        // Besides the row's text, the new activity's configuration must carry the French locale
        // first.
        assertEquals("fr", again.resources.configuration.locales[0].language)
    }

    @Test fun theMenuTabsSavedListingsEntryOpensTheSavedTab() {
        val main = TestHost.launchFromStart(MainActivity::class.java)
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        tabs.selectedItemId = R.id.tab_menu
        ShadowLooper.idleMainLooper()
        val menu = main.findViewById<RecyclerView>(R.id.user_info_menu_section)
        val label = main.getString(R.string._annunci_salvati)
        // Scans only the rows currently laid out in the RecyclerView and returns null until the
        // saved-listings row is bound, hence the waitFor.
        fun entry() = (0 until menu.childCount).map { menu.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.selector_label).text.toString() == label }
        waitFor { entry() != null }
        entry()!!.performClick()
        ShadowLooper.idleMainLooper()
        // Clicking the entry must switch the bottom navigation to the favourites tab.
        assertEquals(R.id.tab_favourite, tabs.selectedItemId)
    }

    @Test fun anExpiredTokenIsRefreshedAndTheCallRetried() {
        // Restarts TestHost with messages enabled as well, which this flow needs.
        TestHost.start(mapOf("isLoginEnabled" to true, "isMessagesEnabled" to true))
        val users = UserProviders.createUserManager(RuntimeEnvironment.getApplication())
        // Logs in through the repository without any UI, blocking until its first emission.
        UserProviders.createUserRepository(RuntimeEnvironment.getApplication())
            .getByParamsSync(LoginFormModel("anna@example.lu", "anna1234", "test"), false).toBlocking().first()
        // Kept so the assertion can show that the token was replaced.
        val expired = users.getLoggedUser()!!.token
        server.expireTokens()
        val main = TestHost.launchFromStart(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab_messages
        ShadowLooper.idleMainLooper()
        // The backend answers 401 to the expired token: the app refreshes it and asks again.
        waitFor { main.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount == 1 }
        assertNotEquals(expired, users.getLoggedUser()!!.token)
    }

    @Test fun twoRequestsExpiringTogetherBothRenewTheTokenAndTheUserStaysLoggedIn() {
        logIn("anna@example.lu", "anna1234")
        server.expireTokens()
        // Each request's 401 waits for the other's, as when they went out together: both renew with the same refresh token.
        val expired = CountDownLatch(2)
        // After a 401, each response counts down the latch and waits up to 5 seconds for the
        // other, so both expired replies are in before either request refreshes. If only one 401
        // ever arrives, it goes on after the timeout.
        val together = Interceptor { chain -> chain.proceed(chain.request()).also { if (it.code == 401) { expired.countDown(); expired.await(5, TimeUnit.SECONDS) } } }
        AppProvider.interceptorsProvider.lastInterceptors.add(together)
        NetworkClients.apiRetrofit = null   // the app's API client, built again with it
        // Built on the rebuilt client, so both save calls pass through the interceptor. Each call
        // runs on its own thread, and both threads are joined before the check.
        val saving = AdRequests(NetworkClients.apiRetrofit!!.create(AdSavingApi::class.java))
        listOf("100002", "100003").map { thread { saving.setSaved(it, true).toBlocking().first() } }.forEach { it.join() }
        // Removes the interceptor and clears the client again, so later code builds a client
        // without it.
        AppProvider.interceptorsProvider.lastInterceptors.remove(together)
        NetworkClients.apiRetrofit = null
        // Two refreshes made with the same refresh token must not end the session.
        assertTrue(UserProviders.createUserManager(RuntimeEnvironment.getApplication()).isLoggedIn())
    }

    @Test fun signInWithGoogleFromTheLoginScreen() {
        val login = TestHost.openLoginScreen()
        login.findViewById<View>(R.id.custom_sign_in_button).performClick()
        ShadowLooper.idleMainLooper()
        // The sign-in button starts an activity for result; its intent is needed to deliver the
        // reply.
        val request = shadowOf(login).nextStartedActivityForResult
        // Google's sign-in screen answers with the account picked, its ID token naming the account's email.
        val idToken = "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString("""{"email":"anna@example.lu"}""".toByteArray()) + ".sig"
        // The account's email matches the one inside the ID token, and an empty scope set is
        // granted.
        val account = GoogleSignInAccount.zaa("g-1", idToken, "anna@example.lu", "Anna", "Anna", "Muller", null, Long.MAX_VALUE / 1000, "g-1", emptySet<Scope>())
        // The reply carries the account under the extra key "googleSignInAccount".
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        waitFor { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertEquals("anna@example.lu", UserProviders.createUserManager(login).getLoggedUser()?.email)
    }

    @Test fun signInWithFacebookFromTheLoginScreen() {
        TestHost.start(mapOf("isLoginEnabled" to true, "facebookAppId" to "1"))
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "lu.lorbevan.android.FacebookInitProvider") // as at the process's start
        // Must run before the SDK's first Graph call, since its handler factory decides where
        // https URLs connect.
        routeFacebookGraphToTheBackend()
        val login = TestHost.openLoginScreen()
        login.findViewById<View>(R.id.facebook_sign_in_button).performClick()
        ShadowLooper.idleMainLooper()
        val started = shadowOf(login).nextStartedActivityForResult
        // Facebook's login screen answers with an access token granting the email; the app then asks Graph whose it is.
        val request = started.intent.getBundleExtra(FacebookLoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(FacebookLoginFragment.EXTRA_REQUEST)!!
        // The application id comes from the request, and the granted permissions include email,
        // which the app needs to look the user up.
        val token = AccessToken("fb-token-marc", request.applicationId, "10002", listOf("public_profile", "email"), null, null, null, null, null, null)
        val result = Intent().putExtra(FacebookLoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token))
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, result)
        waitFor { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        // The expected email belongs to the user that the backend's Graph answer names, not to
        // anything inside the token.
        assertEquals("marc@example.lu", UserProviders.createUserManager(login).getLoggedUser()?.email)
    }

    @Test fun theMenuTabsUserCardShowsTheLoggedInUser() {
        logIn("anna@example.lu", "anna1234")
        val main = TestHost.launchFromStart(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab_menu
        ShadowLooper.idleMainLooper()
        waitFor { main.findViewById<View>(R.id.profile_user_info_view).isShown }
        // The initials are the first letters of the first name and the surname.
        assertEquals("Anna Muller", main.findViewById<TextView>(R.id.profile_name).text.toString())
        assertEquals("AM", main.findViewById<TextView>(R.id.profile_user_initials).text.toString())
    }

    /**
     * Logs in through the repository, as anExpiredTokenIsRefreshedAndTheCallRetried does, without
     * any screen.
     */
    private fun logIn(email: String, password: String) {
        UserProviders.createUserRepository(RuntimeEnvironment.getApplication())
            .getByParamsSync(LoginFormModel(email, password, "test"), false).toBlocking().first()
    }

    /** The view of the registration's page of type [T], once the pager shows it. */
    private inline fun <reified T : Fragment> step(registration: RegistrationFragment): View {
        // Waits for a resumed fragment of type T, because the pager can hold pages that are
        // created but not shown.
        waitFor { registration.childFragmentManager.fragments.any { it is T && it.isResumed } }
        return registration.childFragmentManager.fragments.filterIsInstance<T>().single().requireView()
    }

    /** Sends the Facebook SDK's Graph calls (https://graph.facebook.com/...) to the backend stand-in; other https calls go out as before. */
    private fun routeFacebookGraphToTheBackend() {
        val https = URL("https://example.com/") // made before the factory: it keeps the JDK's own https handler
        // URL.setURLStreamHandlerFactory may be set only once per JVM and throws an Error on a
        // second call, so this can run only once per test process. Returning null for other
        // protocols leaves their default handlers in place.
        URL.setURLStreamHandlerFactory { protocol ->
            if (protocol != "https") null else object : URLStreamHandler() {
                // For the Graph host, the path and query are appended to the server's base URL
                // after the leading slash is dropped. Any other https URL is rebuilt on the
                // earlier https URL, whose handler is the JDK's, so it connects as usual.
                override fun openConnection(u: URL): URLConnection =
                    if (u.host == "graph.facebook.com") GraphConnection(URL(server.baseUrl() + u.file.removePrefix("/")))
                    else URL(https, u.toString()).openConnection()
            }
        }
    }

    /**
     * Checks up to 100 times, 50 ms apart (about 5 seconds), idling the main looper before each
     * sleep. A final check then fails the test if the condition still does not hold.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(100) { if (done()) return; ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        assertTrue(done())
    }
}

/**
 * A Graph call to the backend stand-in. The SDK sets every request to chunked streaming; Android's
 * HttpURLConnection sends a GET without a body all the same, the JDK's fails it for want of output:
 * this one streams only requests that send a body, through the JDK's connection.
 */
private class GraphConnection(url: URL) : HttpURLConnection(url) {
    /**
     * Opened lazily on first use, so the method, output flag and headers that the SDK set on this
     * wrapper are copied over only then. Multi-valued headers are joined with commas.
     */
    private val real by lazy {
        (url.openConnection() as HttpURLConnection).also { c ->
            c.requestMethod = method
            c.doOutput = doOutput
            requestProperties.forEach { (k, v) -> c.setRequestProperty(k, v.joinToString(",")) }
            // Only requests that send a body get chunked streaming; a GET is sent plainly.
            if (doOutput) c.setChunkedStreamingMode(0)
        }
    }
    /**
     * Left empty: the real connection opens when its streams or response code are first read.
     */
    override fun connect() {}
    override fun disconnect() = real.disconnect()
    override fun usingProxy() = false
    override fun getOutputStream(): OutputStream = real.outputStream
    override fun getInputStream(): InputStream = real.inputStream
    override fun getErrorStream(): InputStream? = real.errorStream
    override fun getResponseCode() = real.responseCode
    override fun getHeaderField(name: String?): String? = real.getHeaderField(name)
    override fun getHeaderFields(): Map<String, List<String>> = real.headerFields
}
