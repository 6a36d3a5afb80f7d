package lu.lorbevan.android

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ComponentName
import android.content.Intent
import android.preference.PreferenceManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.mivenia.android.ad.detail.presentation.AdDetailActivity
import it.mivenia.android.homepage.presentation.HomePageFragment
import android.view.View.MeasureSpec
import android.widget.EditText
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import ad.list.AdAdapter
import androidx.room.MultiInstanceInvalidationService
import app.config2.AppConfigHolder
import app.map3.MapStandIn
import app.config2.AppSettings
import app.core2.CountryHelper
import app.core2.NetworkClients
import app.session.api.UserProviders
import app.session.api.UserSession
import app.search.async.SaveSearchFragment
import backend.BackendServer
import com.facebook.internal.FacebookInitProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.provider.FirebaseInitProvider
import io.didomi.sdk.Didomi
import e40.e0_2
import it.mivenia.android.LaunchActivity
import it.mivenia.android.MainActivity
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.filters.presentation.FiltersActivity
import it.mivenia.android.geo.locality.presentation.SelectLocalityActivity
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.presentation.TabsFragment
import it.mivenia.android.presentation.TabsActivity
import it.mivenia.android.ad.collection.presentation.AdsListContainerFragment
import it.mivenia.android.ad.collection.presentation.AdsListFragment
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import it.mivenia.android.search.presentation.SearchesFragment
import it.mivenia.android.search.results.presentation.SearchResultsFragment
import java.util.concurrent.TimeUnit
import lu.lorbevan.android.databinding.ActivityFiltersBinding
import it.mivenia.android.profile.login.LoginActivity
import java.nio.file.Path
import logging.Log2
import mapsearch.state.MapSearchFragment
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
import search.wiring.LocationSource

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
        waitFor { home.lastAdsAdapter.itemCount.takeIf { it > 0 } }
        home.binding.lastAdsView.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.root_container).performClick()
        ShadowLooper.idleMainLooper()
        val detail = Robolectric.buildActivity(AdDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitFor { detail.findViewById<TextView>(R.id.price_view)?.text?.takeIf { it.isNotEmpty() } }
        return home to detail
    }

    /** Deletes all the recent ads from [main]'s home page: its recent ads' full list, whose delete-all is confirmed. Gives the list, once empty. */
    fun deleteAllRecentAds(main: MainActivity): RecyclerView {
        (main.supportFragmentManager.findFragmentById(R.id.container) as HomePageFragment).binding.recentAdsView.findViewById<View>(R.id.show_all_view).performClick()
        val next = waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(TabsActivity::class.java.name, next.component?.className)
        val recent = Robolectric.buildActivity(TabsActivity::class.java, next).setup().get()
        val container = recent.supportFragmentManager.fragments.filterIsInstance<TabsFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<AdsListContainerFragment>().single()
        val ads = (container.childFragmentManager.findFragmentByTag("AdsListFragment") as AdsListFragment).binding.adListView.adsView
        waitFor { ads.adapter?.itemCount?.takeIf { it > 0 } }
        container.requireView().findViewById<View>(R.id.button_delete_all).performClick()
        ShadowLooper.idleMainLooper()
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor { ads.adapter!!.itemCount.takeIf { it == 0 } }
        return ads
    }

    /**
     * A new search as the user starts it on [main]'s home page: the search bar, the place search with [typed] in its box
     * (the backend's autocomplete, which the setting isPhoneVerificationEnabled turns on) and the [place] suggestion picked;
     * a city with zones is confirmed whole on its zone list. Gives the filters screen it opens.
     */
    fun searchPlace(main: MainActivity, typed: String = "Luxem", place: String = "Luxembourg \u2022 Luxembourg"): FiltersActivity {
        main.findViewById<View>(R.id.search_container).performClick()
        val screen = Robolectric.buildActivity(SelectLocalityActivity::class.java, waitFor { shadowOf(main).nextStartedActivity }).setup().get()
        waitFor { screen.findViewById<RecyclerView>(R.id.search_modes).getChildAt(0) }.performClick()   // the place mode
        val search = waitFor { screen.supportFragmentManager.findFragmentByTag("LocalitySearchFragment")?.view }
        search.findViewById<EditText>(R.id.search_edit_text).setText(typed)
        waitFor { search.findViewById<RecyclerView>(R.id.suggestions_view).children
            .firstOrNull { it.findViewById<TextView>(R.id.right_view)?.text?.toString() == place } }.performClick()
        val next = waitFor { shadowOf(screen).peekNextStartedActivity() ?: screen.supportFragmentManager.findFragmentByTag("SelectZoneFragment")?.view }
        if (next is View) next.findViewById<View>(R.id.button_confirm).performClick()
        return Robolectric.buildActivity(FiltersActivity::class.java, waitFor { shadowOf(screen).nextStartedActivity }).setup().get()
    }

    /** The filters screen's search button: the search goes to [main], the running home activity, which shows its results. */
    fun showResults(main: MainActivity, filters: FiltersActivity): SearchResultsFragment {
        (filters.binding as ActivityFiltersBinding).searchButton.performClick()
        newIntent(main, waitFor { shadowOf(filters).nextStartedActivity })
        main.supportFragmentManager.executePendingTransactions()
        layOut(main)   // the first frame lays the results out before the network answers
        return main.supportFragmentManager.findFragmentByTag("SearchResultsFragment") as SearchResultsFragment
    }

    /** A finger's tap on [view], at its place in its window. */
    fun tap(view: View) {
        val at = IntArray(2).also(view::getLocationInWindow)
        val (x, y) = at[0] + view.width / 2f to at[1] + view.height / 2f
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) view.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    /** The results' map, once the results are laid out. */
    fun resultsMap(results: SearchResultsFragment) = waitFor { results.childFragmentManager.findFragmentByTag("MapSearchFragment") as? MapSearchFragment }

    /** Moves the results' map to [center] at [zoom] and taps the "search in this area" it then offers on screen; gives the search of the area in view. */
    fun searchInThisArea(mapSearch: MapSearchFragment, center: LatLng, zoom: Float): Search {
        waitFor { mapSearch.map as? MapStandIn }.drag(center, zoom)
        val button = waitFor { mapSearch.binding.buttonSearchOnThisArea.takeIf { it.visibility == View.VISIBLE } }
        // A finger's tap: it reaches the button only where it is drawn over the map, uncovered.
        layOut(mapSearch.requireActivity())
        tap(button)
        return waitFor { mapSearch.viewModel.currentSearch().takeIf { it.pushSettings is LocationSource.Area } }
    }

    /** Taps the row of the ad [id] in the results list; gives the screen it starts. */
    fun tapResult(results: SearchResultsFragment, id: String): Intent {
        val list = results.binding.searchBottomSheet.adListView.binding.adsView
        val row = waitFor { (list.adapter as AdAdapter).currentList.indexOfFirst { (it as? AdAdapter.Item.Ad)?.model?.id.toString() == id }.takeIf { it >= 0 } }
        list.scrollToPosition(row)
        layOut(results.requireActivity())
        list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.root_container).performClick()
        return waitFor { shadowOf(results.requireActivity()).nextStartedActivity }
    }

    /** The detail of the ad [id], opened from its row in the [results]. */
    fun openResult(results: SearchResultsFragment, id: String): AdDetailActivity =
        Robolectric.buildActivity(AdDetailActivity::class.java, tapResult(results, id)).setup().get()

    /** Saves the [results]' search under [name] with the results' save button and its sheet; waits until it is saved (status 4). */
    fun saveSearch(results: SearchResultsFragment, name: String) {
        results.binding.saveOrEditSearch.performClick()
        val sheet = waitFor { results.parentFragmentManager.findFragmentByTag("SaveSearchDialogFragment") as? SaveSearchFragment }
        waitFor { sheet.view }
        sheet.binding.textInputEditTextSearchName.setText(name)
        sheet.binding.buttonSaveSearch.performClick()
        waitFor { results.viewModel.currentSearch().status?.takeIf { it == 4 } }
    }

    /** The searches list (the second tab) of the tabs shown in [activity], once it is there. */
    fun searchesList(activity: FragmentActivity): SearchesFragment? {
        ShadowLooper.idleMainLooper()
        val tabs = activity.supportFragmentManager.fragments.filterIsInstance<TabsFragment>().firstOrNull() ?: return null
        tabs.binding.tabLayout.getTabAt(1)?.takeIf { !it.isSelected }?.select()
        layOut(activity)
        return tabs.childFragmentManager.fragments.filterIsInstance<SearchesFragment>().firstOrNull()
    }

    /** Hands [intent] to the running [activity], as Android does for a start of a single-top or cleared-to-top activity. */
    fun newIntent(activity: Activity, intent: Intent) {
        ReflectionHelpers.callInstanceMethod<Any>(activity, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent::class.java, intent))
    }

    /**
     * Measures and lays out [activity]'s window, as a frame does. A start with a scene transition (LaunchFrom) leaves the
     * window's layout suppressed under Robolectric, which a device resumes when the transition ends: it ends here.
     */
    fun layOut(activity: Activity) {
        val root = activity.window.decorView as ViewGroup
        if (root.isLayoutSuppressed) root.suppressLayout(false)
        root.measure(MeasureSpec.makeMeasureSpec(root.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(root.height, MeasureSpec.EXACTLY))
        root.layout(0, 0, root.width, root.height)
    }

    /** Runs the main looper until [value] gives something (for up to about 7 s), and gives it. */
    fun <T : Any> waitFor(value: () -> T?): T {
        repeat(100) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            value()?.let { return it }
            Thread.sleep(50)
        }
        return value() ?: throw AssertionError("nothing came")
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
