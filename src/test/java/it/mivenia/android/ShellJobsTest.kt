package it.mivenia.android

import android.Manifest
import it.mivenia.android.messaging.thread.presentation.MessagingThreadDetailActivity
import messaging4.MessagingThread
import android.content.Context
import app.core2.HttpClient
import io.didomi.sdk.Didomi
import it.mivenia.android.widget.picker.PickerActivity
import org.robolectric.util.ReflectionHelpers
import picker.PickerDialogFragment
import android.app.Activity
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import it.mivenia.android.profile.edit.presentation.WebViewProfileActivity
import it.mivenia.android.webview.presentation.WebViewSlidingActivity
import webview.publish.PublishWebBridge
import app.sell.webview.SellPropertyBridge
import webview.evaluation.EvaluatePropertyCommands
import it.mivenia.android.property.sell.presentation.WebViewSellPropertyActivity
import it.mivenia.android.property.evaluation.presentation.WebViewAppraisalActivity
import auth.LoginFormModel
import app.session.api.UserProviders
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import android.view.ViewGroup
import app.search.async.SaveSearchFragment
import it.mivenia.android.messaging.PickedFiles
import java.io.File
import android.widget.ListView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import it.mivenia.android.ad.detail.presentation.AdDetailActivity
import it.mivenia.android.deeplink.presentation.DeeplinkActivity
import androidx.fragment.app.Fragment
import app.consent.UserConsentType
import app.core2.NetworkClients
import app.rater.AppRaterDialogFragment
import com.facebook.internal.FacebookInitProvider
import backend.BackendServer
import it.mivenia.android.feedback.presentation.SendFeedbackActivity
import it.mivenia.android.geo.locality.presentation.SelectLocalityActivity
import it.mivenia.android.homepage.presentation.HomePageFragment
import it.mivenia.android.onboarding.presentation.OnBoardingActivity
import it.mivenia.android.presentation.TabsFragment
import it.mivenia.android.profile.login.LoginActivity
import it.mivenia.android.privacy.presentation.LicensesActivity
import it.mivenia.android.privacy.presentation.TermsPrivacyActivity
import it.mivenia.android.domain.AppProvider
import org.json.JSONArray
import lu.lorbevan.android.R
import lu.lorbevan.android.TestHost
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import profile.ProfileFragment
import app.analytics2.EntryPoint
import app.filters.FiltersResultInput
import it.mivenia.android.filters.presentation.FiltersActivity
import it.mivenia.android.filters.presentation.FiltersActivityContract
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.search.results.presentation.SearchResultsFragment
import lu.lorbevan.android.databinding.ActivityFiltersBinding

@RunWith(RobolectricTestRunner::class)
class ShellJobsTest {
    private var server: BackendServer? = null


    /** Each start is a new process on Android: no network client or language kept from an earlier test. */
    @Before fun newProcess() {
        ReflectionHelpers.setStaticField(HttpClient::class.java, "language", null)
        NetworkClients.rootRetrofit = null
        NetworkClients.webRetrofit = null
        NetworkClients.apiRetrofit = null
        NetworkClients.geoRetrofit = null
    }

    /**
     * The answers a test's screens still wait for arrive while its app is there: otherwise the home page
     * lays out the ad cards they bring during the next test's start, before Robolectric has an application.
     */
    @After fun settle() = repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(30) }

    private fun shown(main: MainActivity): Fragment? {
        ShadowLooper.idleMainLooper()
        return main.supportFragmentManager.findFragmentById(R.id.container)
    }

    @Test fun bottomTabsOpenTheirScreensAndBackReturnsToTheHomePage() {
        server = TestHost.start()
        val main = TestHost.launchFromStart(MainActivity::class.java)
        assertTrue(shown(main) is HomePageFragment)
        main.findViewById<View>(R.id.tab_favourite).performClick()
        assertTrue(shown(main) is TabsFragment)
        main.findViewById<View>(R.id.tab_menu).performClick()
        assertTrue(shown(main) is ProfileFragment)
        // The menu's version row fills its text with the app's version.
        assertEquals("Versione 1.0", shown(main)!!.requireView().findViewById<TextView>(R.id.profile_version).text.toString())
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(shown(main) is HomePageFragment)
        assertEquals(R.id.tab_search, main.binding.bottomNavigation.selectedItemId)
    }

    @Test fun firstLaunchGoesThroughTheOnboardingPagesAndRestartsIntoMain() {
        server = TestHost.startProcess(mapOf("isOnboardingEnabled" to true, "isLanguageStepEnabled" to true, "isLocationEnabled" to true, "facebookAppId" to "1",
            "isShareAppEnabled" to true, "appId" to "consent-api-key", "refreshSeed" to "notice-1"))
        startInitializers()
        val onBoarding = TestHost.launchFromStart(OnBoardingActivity::class.java)
        // Notifications are off: the notification page asks for them.
        shadowOf(onBoarding.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val pages = onBoarding.viewModel.pagerUiState.value.pages
        // Geo data already there (the cities database, as the geo sync keeps it): the onboarding's end, which sets the country, resets them.
        app.navigation.NavModule.createCitiesDb(onBoarding).openHelper.writableDatabase
        // One country and one currency here: their pages are left out.
        assertEquals(listOf(UserConsentType.ConsentType, UserConsentType.LanguageType, UserConsentType.LoginType, UserConsentType.LocationType, UserConsentType.NotificationType), pages)
        for (page in pages) {
            ShadowLooper.idleMainLooper()
            val step = onBoarding.supportFragmentManager.findFragmentByTag("f" + page.typeId)!!.requireView()
            // The language page: German, picked in its selector, shows there.
            if (page == UserConsentType.LanguageType) pickLanguage(onBoarding, step, "de")
            (step.findViewById<View>(R.id.continue_button) ?: step.findViewById(R.id.activate_position_button) ?: step.findViewById(R.id.on_boarding_skip_step)).performClick()
            // The consent page's button shows the consent notice; the user's choice there takes the onboarding on.
            if (page == UserConsentType.ConsentType) {
                assertTrue(Didomi.getInstance().isNoticeVisible)
                assertEquals(0, onBoarding.viewModel.pagerUiState.value.pageIndex)
                Didomi.getInstance().setUserStatus(setOf("google"), emptySet())
            }
            if (page == UserConsentType.LanguageType) assertEquals("de", HttpClient.language())
            // The location page asks for the location permission on its way.
            if (page == UserConsentType.LocationType) assertTrue(shadowOf(onBoarding).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        }
        // The notification page asked for notifications; the user's answer takes the app on.
        val asked = shadowOf(onBoarding).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))
        onBoarding.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        var restart: Intent? = null
        repeat(100) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            restart = restart ?: shadowOf(onBoarding).nextStartedActivity?.takeIf { it.hasExtra("phoenix_restart_intents") }
            if (restart == null) Thread.sleep(20)
        }
        // ProcessPhoenix ends the process and starts its intents: the launcher, told why it restarts.
        val relaunch = restart!!.getParcelableArrayListExtra<Intent>("phoenix_restart_intents")!![0]
        assertEquals("restart_from_onboarding", relaunch.getStringExtra("restart_app"))
        assertFalse(onBoarding.getDatabasePath("cities_new.sqlite").exists())
        val launcher = Robolectric.buildActivity(LaunchActivity::class.java, relaunch).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component?.className)
    }

    /** Taps the language page's selector and picks [language] in the picker it opens. */
    private fun pickLanguage(onBoarding: OnBoardingActivity, step: View, language: String) {
        step.findViewById<View>(R.id.language_selector_view).performClick()
        val request = shadowOf(onBoarding).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(PickerActivity::class.java, request.intent).setup().get()
        ShadowLooper.idleMainLooper()
        val dialog = picker.supportFragmentManager.fragments.filterIsInstance<PickerDialogFragment>().single()
        dialog.viewModel.onConfirmClick(dialog.viewModel.uiState.value.firstPickerState.items.single { it.id == language }, null)
        waitFor { picker.isFinishing }
        shadowOf(onBoarding).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        waitFor { step.findViewById<TextView>(R.id.selector_value).text.toString() == language }
        assertEquals(language, step.findViewById<TextView>(R.id.selector_value).text.toString())
    }

    @Test fun homePageSearchBarStartsANewSearch() {
        server = TestHost.start()
        val main = TestHost.launchFromStart(MainActivity::class.java)
        assertTrue(shown(main) is HomePageFragment)
        main.findViewById<View>(R.id.search_container).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(SelectLocalityActivity::class.java.name, next.component?.className)
        assertTrue(next.getBooleanExtra("is_from_searchbar", false))
    }

    @Test fun termsAndPrivacyListOpensTheBundledOpenSourceLicences() {
        server = TestHost.start()
        val main = TestHost.launchFromStart(MainActivity::class.java)
        main.findViewById<View>(R.id.tab_menu).performClick()
        shown(main)!!.requireView().findViewById<View>(R.id.profile_terms_conditions).performClick()
        val terms = Robolectric.buildActivity(TermsPrivacyActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val rows = terms.findViewById<ListView>(R.id.row_list)
        rows.performItemClick(null, 3, 3L)
        val licenses = Robolectric.buildActivity(LicensesActivity::class.java, shadowOf(terms).nextStartedActivity).setup().get()
        val list = licenses.findViewById<RecyclerView>(R.id.license_list)
        repeat(100) { if ((list.adapter?.itemCount ?: 0) > 0) return@repeat; ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        // Every library of the bundled list, none of the app's own.
        val bundled = JSONArray(licenses.assets.open("open_source_licenses.json").bufferedReader().readText())
        assertEquals(bundled.length() + AppProvider.provider.getLibraries().orEmpty().size, list.adapter!!.itemCount)
    }

    /** Android creates the manifest's providers with the app: the startup one runs DeeplinkValidatorInitializer, Facebook's sets its SDK up. */
    private fun startInitializers() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "lu.lorbevan.android.androidx-startup")
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "lu.lorbevan.android.FacebookInitProvider")
    }

    private fun openLink(url: String): List<Intent> {
        val link = Robolectric.buildActivity(DeeplinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get()
        val started = mutableListOf<Intent>()
        repeat(100) {
            ShadowLooper.idleMainLooper()
            while (true) started += shadowOf(link).nextStartedActivity ?: break
            if (started.isNotEmpty()) return started
            Thread.sleep(50)
        }
        return started
    }

    @Test fun deeplinksOnTheAppsHostsOpenTheirScreenAndOtherLinksTheBrowser() {
        server = TestHost.start(mapOf("isLoginEnabled" to true, "isMessagesEnabled" to true))
        TestHost.startAfresh()
        logIn()
        TestHost.launchFromStart(MainActivity::class.java)
        startInitializers()
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.browser"; name = "org.browser.Browser" } }
        val other = "https://elsewhere.example/annunci/100001/"
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(other)), browser)
        // The backend resolves the link as the listing's detail.
        val detail = openLink("https://www.homefinder.example/annunci/100001/")
        // The detail opens over the main screen, as the back stack under it.
        assertEquals(setOf(AdDetailActivity::class.java.name, MainActivity::class.java.name), detail.map { it.component?.className }.toSet())
        // A search page opens the main screen on its search: homes on sale in Esch-sur-Alzette (city 2).
        val search = openLink("https://www.homefinder.example/sale/esch-sur-alzette/").single().getParcelableExtra<Search>("search_args")!!
        assertEquals(mapOf("contratto" to "V", "categoria" to "RE", "luogo" to """{"type":"city","id":"2","list":""}"""), search.filters)
        // A rent page with a max price opens homes for rent in Luxembourg city (city 1) up to that price.
        val rent = openLink("https://www.homefinder.example/rent/luxembourg/?prezzoMassimo=4500").single().getParcelableExtra<Search>("search_args")!!
        assertEquals(mapOf("contratto" to "A", "categoria" to "RE", "luogo" to """{"type":"city","id":"1","list":""}""", "prezzo_a" to "4500"), rent.filters)
        // Unnamed, it is captioned with today's date.
        assertEquals("Ricerca del " + android.text.format.DateFormat.format("dd/MM/yyyy", java.util.Date()), rent.name)
        // The page of one of the user's conversations opens it over the main screen.
        val thread = openLink("https://www.homefinder.example/messaging/t-1/")
        assertEquals(setOf(MessagingThreadDetailActivity::class.java.name, MainActivity::class.java.name), thread.map { it.component?.className }.toSet())
        assertEquals("t-1", thread.firstNotNullOf { it.getParcelableExtra<MessagingThread>("arg_thread") }.id)
        val opened = openLink(other).single()
        assertEquals("org.browser.Browser", opened.component?.className)
        assertEquals(other, opened.dataString)
    }

    @Test fun aConversationsLinkOpensItWhileTheAppDoesNotKnowTheUsersMessagingId() {
        server = TestHost.start(mapOf("isLoginEnabled" to true, "isMessagesEnabled" to true))
        TestHost.startAfresh()
        logIn()
        // As after a login whose answer named no messaging id: the link asks the backend for it.
        UserProviders.createUserManager(RuntimeEnvironment.getApplication()).currentUser!!.clearMessagingServiceId()
        TestHost.launchFromStart(MainActivity::class.java)
        startInitializers()
        val thread = openLink("https://www.homefinder.example/messaging/t-1/")
        assertEquals("t-1", thread.firstNotNullOf { it.getParcelableExtra<MessagingThread>("arg_thread") }.id)
    }

    /**
     * Starts the app, whose main screen asks for no rating on the first start, starts it again two days on,
     * when it asks, and taps the prompt's [button].
     */
    private fun tapAppRaterButton(button: Int): MainActivity {
        server = TestHost.start()
        val first = TestHost.launchFromStart(MainActivity::class.java)
        ShadowLooper.idleMainLooper()
        assertEquals(null, first.supportFragmentManager.findFragmentByTag("AppRaterDialogFragment"))
        // Two days on (the first start's time kept by the rater put back by two days), a start asks for a rating.
        val kept = first.getSharedPreferences("app_rater_pref", Context.MODE_PRIVATE)
        val firstStart = kept.all.keys.single { it.startsWith("date_first_launch") }
        kept.edit().putLong(firstStart, kept.getLong(firstStart, 0) - TimeUnit.DAYS.toMillis(2)).commit()
        val later = TestHost.launchFromStart(MainActivity::class.java)
        ShadowLooper.idleMainLooper()
        val rater = later.supportFragmentManager.findFragmentByTag("AppRaterDialogFragment") as AppRaterDialogFragment
        rater.requireView().findViewById<View>(button).performClick()
        ShadowLooper.idleMainLooper()
        return later
    }

    @Test fun appRaterAsksTwoDaysAfterTheFirstStartAndNotNowPutsItOff() {
        tapAppRaterButton(R.id.button_not_now)
        val next = TestHost.launchFromStart(MainActivity::class.java)
        ShadowLooper.idleMainLooper()
        assertEquals(null, next.supportFragmentManager.findFragmentByTag("AppRaterDialogFragment"))
    }

    @Test fun appRaterPromptsLoveItOpensTheAppsStorePage() {
        val main = tapAppRaterButton(R.id.button_i_love_it)
        // The store page of the package named in the settings the app ships.
        assertEquals("market://details?id=lu.lorbevan.android", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test fun feedbackFromTheMenuIsSentToTheBackend() {
        server = TestHost.start(mapOf("isFeedbackEnabled" to true))
        val main = TestHost.launchFromStart(MainActivity::class.java)
        main.findViewById<View>(R.id.tab_menu).performClick()
        shown(main)!!.requireView().findViewById<View>(R.id.profile_contact_us).performClick()
        val feedback = Robolectric.buildActivity(SendFeedbackActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        // A guest gives an email and agrees to the privacy terms.
        feedback.findViewById<EditText>(R.id.edit_text_email).setText("guest@example.org")
        feedback.findViewById<EditText>(R.id.edit_text_message).setText("The map is slow")
        feedback.findViewById<CheckBox>(R.id.privacy_consent_checkbox).isChecked = true
        // The guest asks for help and attaches a file from the system's picker: the form shows it.
        feedback.findViewById<RadioGroup>(R.id.radio_group).getChildAt(1).performClick()
        feedback.findViewById<View>(R.id.button_attach_image).performClick()
        File(feedback.cacheDir, "map.txt").writeText("Slow at zoom 12")
        Robolectric.setupContentProvider(PickedFiles::class.java, "picked.files")
        shadowOf(feedback).receiveResult(shadowOf(feedback).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://picked.files/map.txt")))
        waitFor { feedback.findViewById<ViewGroup>(R.id.chip_group_attachments).childCount == 1 }
        assertEquals(1, feedback.findViewById<ViewGroup>(R.id.chip_group_attachments).childCount)
        feedback.findViewById<View>(R.id.button_confirm).performClick()
        repeat(100) { if (feedback.isFinishing) return@repeat; ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        // The form closes with its result once the backend has taken the feedback.
        assertTrue(feedback.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(feedback).resultCode)
        val sent = server!!.reports().last().getAsJsonObject("values")
        assertEquals("help-request", sent["type"].asString)
        assertEquals("Slow at zoom 12", sent["attachment"].asString)
    }

    @Test fun homePageListsTheAdTheUserSaved() {
        server = TestHost.start(mapOf("isLoginEnabled" to true))
        TestHost.startAfresh()
        logIn()
        // The user saves the newest ad from its detail: the home page lists it among the saved ads.
        val (home, detail) = TestHost.openNewestAd(TestHost.launchFromStart(MainActivity::class.java))
        val newest = home.lastAdsAdapter.getAdAt(0)!!.ad!!.id
        shadowOf(detail).clickMenuItem(R.id.detail_menu_like)
        waitFor { home.binding.savedAdsView.isVisible }
        assertEquals(listOf(newest), (0 until home.savedAdsAdapter.itemCount).map { home.savedAdsAdapter.getAdAt(it)!!.ad!!.id })
    }

    @Test fun sellTabAsksAGuestToLogInFirst() {
        server = TestHost.start(mapOf("isSellPropertyEnabled" to true))
        TestHost.startAfresh()
        val main = TestHost.launchFromStart(MainActivity::class.java)
        main.findViewById<View>(R.id.tab_sell).performClick()
        ShadowLooper.idleMainLooper()
        val login = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        assertEquals(5, login.getIntExtra("loginFrom", 0))
        // The sell flow waits for the login: the bar stays on the home page.
        assertEquals(R.id.tab_search, main.binding.bottomNavigation.selectedItemId)
    }

    @Test fun homePageShowsTheLatestAdsAndTheOneViewedAmongTheRecentAds() {
        server = TestHost.start(mapOf("isShowcaseEnabled" to true, "isHomeBannerEnabled" to true))
        val main = TestHost.launchFromStart(MainActivity::class.java)
        val home = shown(main) as HomePageFragment
        // A new guest has no recent ads or searches: the home page shows the backend's latest ads, the banner and the publish card.
        waitFor { home.lastAdsAdapter.itemCount > 0 }
        assertEquals(20, home.lastAdsAdapter.itemCount)
        assertTrue(home.binding.banner.isVisible && home.binding.publishAdView.isVisible)
        // The newest one, opened, is then listed among the recently viewed ads.
        home.binding.lastAdsView.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.root_container).performClick()
        ShadowLooper.idleMainLooper()
        Robolectric.buildActivity(AdDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        waitFor { home.recentAdsAdapter.itemCount > 0 }
        assertTrue(home.binding.recentAdsView.isVisible)
        assertEquals(listOf(home.lastAdsAdapter.getAdAt(0)!!.ad!!.id), (0 until home.recentAdsAdapter.itemCount).map { home.recentAdsAdapter.getAdAt(it)!!.ad!!.id })
    }

    @Test fun valuationWebPageSendsTheUserOnToTheSellFlow() {
        server = TestHost.start(mapOf("isLoginEnabled" to true, "isAppraisalEnabled" to true))
        TestHost.startAfresh()
        val main = TestHost.launchFromStart(MainActivity::class.java)
        logIn()
        main.findViewById<View>(R.id.tab_appraisal).performClick()
        val request = shadowOf(main).nextStartedActivity
        val valuation = Robolectric.buildActivity(WebViewAppraisalActivity::class.java, request).setup().get()
        val page = webPage(valuation)
        // The valuation and sell pages are at the paths the app ships in its settings.
        assertTrue(page.lastLoadedUrl, page.lastLoadedUrl.startsWith(server!!.baseUrl() + "valuation/?language="))
        // The page's script asks for the sell landing: the screen closes with that command, and the main screen opens it.
        (page.getJavascriptInterface("NativeAppCommands") as EvaluatePropertyCommands).toLandingVendi("valuation")
        assertTrue(valuation.isFinishing)
        shadowOf(main).receiveResult(request, shadowOf(valuation).resultCode, shadowOf(valuation).resultIntent)
        val sell = shadowOf(main).nextStartedActivity
        assertEquals(WebViewSellPropertyActivity::class.java.name, sell.component?.className)
        assertEquals(server!!.baseUrl() + "sell/?from=valuation", sell.getStringExtra("WebViewSellPropertyActivity.Url"))
    }

    @Test fun sellPageLeadsToThePublishPageAndThatOneToTheValuation() {
        server = TestHost.start(mapOf("isLoginEnabled" to true, "isSellPropertyEnabled" to true, "webViewPath" to "sell-funnel/", "publishPath" to "publish/", "appraisalPath" to "valuation/"))
        TestHost.startAfresh()
        val main = TestHost.launchFromStart(MainActivity::class.java)
        logIn()
        main.findViewById<View>(R.id.tab_sell).performClick()
        ShadowLooper.idleMainLooper()
        val toSell = shadowOf(main).nextStartedActivity
        assertEquals(server!!.baseUrl() + "sell-funnel/", toSell.getStringExtra("WebViewSellPropertyActivity.Url"))
        // Each page's command closes it with its result; the main screen opens the page it names, with the origin.
        val sell = Robolectric.buildActivity(WebViewSellPropertyActivity::class.java, toSell).setup().get()
        (webPage(sell).getJavascriptInterface("NativeAppCommands") as SellPropertyBridge).toLandingPubblica("sell")
        shadowOf(main).receiveResult(toSell, shadowOf(sell).resultCode, shadowOf(sell).resultIntent)
        val toPublish = shadowOf(main).nextStartedActivity
        val publish = Robolectric.buildActivity(WebViewSlidingActivity::class.java, toPublish).setup().get()
        assertTrue(webPage(publish).lastLoadedUrl, webPage(publish).lastLoadedUrl.startsWith(server!!.baseUrl() + "publish/?from=sell&language="))
        (webPage(publish).getJavascriptInterface("NativeAppCommands") as PublishWebBridge).toLandingValuta("publish")
        assertTrue(publish.isFinishing)
        shadowOf(main).receiveResult(toPublish, shadowOf(publish).resultCode, shadowOf(publish).resultIntent)
        val toValuation = shadowOf(main).nextStartedActivity
        assertEquals(WebViewAppraisalActivity::class.java.name, toValuation.component?.className)
        assertEquals(server!!.baseUrl() + "valuation/?from=publish", toValuation.getStringExtra("WebViewAppraisalActivity.Url"))
    }

    @Test fun profilePageFromTheMenuSavesTheNewEmailItReports() {
        server = TestHost.start(mapOf("isLoginEnabled" to true))
        TestHost.startAfresh()
        logIn()
        val main = TestHost.launchFromStart(MainActivity::class.java)
        main.findViewById<View>(R.id.tab_menu).performClick()
        shown(main)!!.requireView().findViewById<View>(R.id.profile_user_info_view).performClick()
        val profile = Robolectric.buildActivity(WebViewProfileActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The account page is at the path the app ships in its settings.
        assertTrue(webPage(profile).lastLoadedUrl, webPage(profile).lastLoadedUrl.startsWith(server!!.baseUrl() + "account/?language="))
        // The page reports the email the user changed: the app keeps it and gives the menu the command as the result.
        val commands = webPage(profile).getJavascriptInterface("NativeAppCommands")
        commands.javaClass.getMethod("changeEmail", String::class.java).apply { isAccessible = true }.invoke(commands, "anna.m@example.lu")
        assertEquals("anna.m@example.lu", UserProviders.createUserManager(main).currentUser!!.email)
        assertEquals("changeEmail", shadowOf(profile).resultIntent.getStringExtra("command"))
    }

    /** Logs in through the app's own profile repository, as its email login does. */
    private fun logIn() {
        UserProviders.createProfileRepository(RuntimeEnvironment.getApplication()).getByParamsSync(LoginFormModel("anna@example.lu", "anna1234", "test-device"), false).toBlocking().first()
    }

    @Test fun aSearchRunThroughTheFiltersIsListedAmongTheRecentSearchesAndOpensFromThere() {
        server = TestHost.start(mapOf("isLoginEnabled" to true, "isFeatureEnabled" to true))
        TestHost.startAfresh()
        logIn()
        val first = TestHost.launchFromStart(MainActivity::class.java)
        val search = Search(filters = linkedMapOf("contratto" to "V", "categoria" to "RE", "luogo" to """{"type":"city","id":"1","list":""}"""))
        val toFilters = FiltersActivityContract().createIntent(first, FiltersResultInput(search, EntryPoint.SearchResultsListAllFilters))
        val filters = Robolectric.buildActivity(FiltersActivity::class.java, toFilters).setup().get()
        ShadowLooper.idleMainLooper()
        (filters.binding as ActivityFiltersBinding).searchButton.performClick()
        waitFor { filters.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(filters).resultCode)
        val main = TestHost.launchFromStart(MainActivity::class.java)
        val recent = (shown(main) as HomePageFragment).binding.recentSearchesView
        waitFor { recent.isVisible }
        assertEquals(1, recent.binding.itemsContainer.childCount)
        recent.binding.itemsContainer.getChildAt(0).performClick()
        val results = shown(main) as SearchResultsFragment
        // Saved from its results, it is listed among the saved searches.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)   // a frame lays the results out
        results.binding.saveOrEditSearch.performClick()
        ShadowLooper.idleMainLooper()
        val sheet = results.parentFragmentManager.findFragmentByTag("SaveSearchDialogFragment") as SaveSearchFragment
        sheet.binding.textInputEditTextSearchName.setText("Town homes")
        sheet.binding.buttonSaveSearch.performClick()
        main.onBackPressedDispatcher.onBackPressed()
        val saved = (shown(main) as HomePageFragment).binding.savedSearchesView
        waitFor { saved.isVisible }
        assertEquals(1, saved.binding.itemsContainer.childCount)
    }

    private fun webPage(screen: Activity) = shadowOf(screen.findViewById<WebView>(R.id.web_view))

    private fun waitFor(done: () -> Boolean) {
        repeat(100) { if (done()) return; ShadowLooper.idleMainLooper(); Thread.sleep(50) }
    }
}
