package it.mivenia.android.sync

import android.app.Activity
import android.view.View
import it.mivenia.android.profile.login.LoginActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.menu.MenuItem2
import app.session.api.UserProviders
import backend.BackendServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.mivenia.android.MainActivity
import data.AppDatabase
import it.mivenia.android.homepage.presentation.HomePageFragment
import ad.list.AdAdapter
import it.mivenia.android.search.results.presentation.SearchResultsFragment
import java.net.HttpURLConnection
import java.net.URL
import lu.lorbevan.android.R
import lu.lorbevan.android.TestHost
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import profile.ProfileMenuAdapter

@RunWith(RobolectricTestRunner::class)
class SyncJobsTest {
    private lateinit var server: BackendServer

    @Before fun setUp() {
        server = TestHost.start(mapOf("isLoginEnabled" to true, "isFeatureEnabled" to true,
            "isPropertyValuationEnabled" to true, "isAppraisalEnabled" to true,
            "isForceUpdateAllowed" to true)) // a logged-in user's session is renewed at start, which queues the sync
        TestHost.startAfresh()
        // Android names the app's main process after its package; WorkManager runs work only there, once per process.
        RuntimeEnvironment.getApplication().applicationInfo.let { it.processName = it.packageName }
        for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }

    /** After login the sync brings the user's valuations, which the menu tab counts. */
    @Test fun theMenuTabCountsTheValuationsTheSyncBrings() {
        val main = logInFromTheMenu("marc@example.lu", "marc1234")
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab_menu
        val menu = { allMenuItems(main.window.decorView) }
        waitFor { menu().any { it is MenuItem2.PropertyValuations } }
        assertEquals(MenuItem2.PropertyValuations(2), menu().filterIsInstance<MenuItem2.PropertyValuations>().single())
    }

    /** A guest's like asks for the login; after an email login the like is made and the sync brings the user's saved ads. */
    @Test fun aLikeThatAskedForTheEmailLoginIsMadeAndTheSyncBringsTheSavedAds() {
        val (home, detail) = TestHost.openNewestAd(TestHost.launchFromStart(MainActivity::class.java))
        val newest = home.lastAdsAdapter.getAdAt(0)!!.ad!!.id
        shadowOf(detail).clickMenuItem(R.id.detail_menu_like)
        ShadowLooper.idleMainLooper()
        val request = shadowOf(detail).nextStartedActivityForResult
        val login = Robolectric.buildActivity(LoginActivity::class.java, request.intent).setup().get()
        login.findViewById<View>(R.id.email_sign_in_button).performClick()
        ShadowLooper.idleMainLooper()
        login.findViewById<EditText>(R.id.email_edit_text).setText("marc@example.lu")
        login.findViewById<EditText>(R.id.pwd_edit_text).setText("marc1234")
        login.findViewById<View>(R.id.buttonLogin).performClick()
        waitFor { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        waitForSync()
        // Back on the detail, the like the login was asked for is made.
        shadowOf(detail).receiveResult(request.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        waitFor { (0 until home.savedAdsAdapter.itemCount).map { home.savedAdsAdapter.getAdAt(it)!!.ad!!.id }.toSet() == setOf(newest, "100005") }
        assertEquals(setOf(newest, "100005"), (0 until home.savedAdsAdapter.itemCount).map { home.savedAdsAdapter.getAdAt(it)!!.ad!!.id }.toSet())
    }

    /** A search the user saved on another device comes with the sync: the favourites tab lists it, and a tap shows its results. */
    @Test fun aSearchSavedOnTheBackendComesWithTheSyncAndOpensFromTheFavouritesTab() {
        // Elsewhere, Marc saved homes on sale in Esch-sur-Alzette (the app's query keys: t contract, c city).
        val main = openSyncedSearch("Esch homes", """{"t":"v","c":"2"}""")
        waitFor { ads(main) == 5 }
        assertEquals("Esch homes", results(main)!!.viewModel.currentSearch().name)
        assertEquals(5, ads(main))   // data.json's five homes on sale in Esch-sur-Alzette
    }

    /** A synced search keeps its rooms range (lm/lx) as it keeps its price and surface. */
    @Test fun aSyncedSearchKeepsItsRoomsRange() {
        val main = openSyncedSearch("Esch rooms", """{"t":"v","c":"2","lm":"2","lx":"3"}""")
        waitFor { ads(main) == 1 }
        assertEquals(1, ads(main))   // of the five, only 100026 has 2 to 3 rooms
    }

    /** Logs Marc in, saves the search [name] of [query] on the backend as from another device, lets the sync bring it and opens it from the favourites tab. */
    private fun openSyncedSearch(name: String, query: String): MainActivity {
        logInFromTheMenu("marc@example.lu", "marc1234")
        val token = UserProviders.createUserManager(RuntimeEnvironment.getApplication()).currentUser!!.token
        (URL(server.baseUrl() + "b2c/v1/users/searches").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Authorization", "Bearer $token")
            setRequestProperty("Content-Type", "application/json")
            outputStream.write("""{"searchName":"$name","query":$query}""".toByteArray())
            assertEquals(200, responseCode)
        }
        val main = TestHost.launchFromStart(MainActivity::class.java)
        waitForSync()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab_favourite
        // The backend keeps Marc's searches of the tests before; this one is the row with its name.
        val list = { TestHost.searchesList(main)?.takeIf { it.searchesAdapter.items.any { s -> s.titleSearch == name } } }
        waitFor { list() != null }
        list()!!.let { it.binding.searchesList.findViewHolderForAdapterPosition(it.searchesAdapter.items.indexOfFirst { s -> s.titleSearch == name })!!.itemView.performClick() }
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        TestHost.newIntent(main, shadowOf(main).nextStartedActivity)
        return main
    }

    private fun results(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.container) as? SearchResultsFragment
    private fun ads(main: MainActivity) = (results(main)?.binding?.searchBottomSheet?.adListView?.binding?.adsView?.adapter as? AdAdapter)?.currentList?.size

    /** The ad a guest viewed stays in the home page's recent ads after an email login and its sync. */
    @Test fun theAdAGuestViewedStaysRecentAfterTheLoginsSync() {
        val (home, _) = TestHost.openNewestAd(TestHost.launchFromStart(MainActivity::class.java))
        val viewed = home.lastAdsAdapter.getAdAt(0)!!.ad!!.id
        val main = logInFromTheMenu("anna@example.lu", "anna1234")
        waitForSync()
        ShadowLooper.idleMainLooper()
        val recent = (main.supportFragmentManager.findFragmentById(R.id.container) as HomePageFragment).recentAdsAdapter
        waitFor { recent.itemCount > 0 }
        assertEquals(listOf(viewed), (0 until recent.itemCount).map { recent.getAdAt(it)!!.ad!!.id })
    }

    /** The ads the user deletes from the recent ones keep no state; the next sync deletes them from the phone's store. */
    @Test fun theNextSyncDeletesTheAdsDeletedFromTheRecentOnes() {
        val (home, detail) = TestHost.openNewestAd(logInFromTheMenu("anna@example.lu", "anna1234"))
        val viewed = home.lastAdsAdapter.getAdAt(0)!!.ad!!.id
        detail.finish()
        val main = TestHost.launchFromStart(MainActivity::class.java)
        waitForSync()
        ShadowLooper.idleMainLooper()
        TestHost.deleteAllRecentAds(main)
        val stored = { AppDatabase.getInstance(RuntimeEnvironment.getApplication()).adDetailDao().getAll().filter { it.adId == viewed } }
        assertEquals(listOf(1), stored().map { it.status })   // the viewed ad, now of no state (unknown)
        TestHost.launchFromStart(MainActivity::class.java)   // the next start's sync
        waitFor { stored().isEmpty() }
        assertEquals(emptyList<Int?>(), stored().map { it.status })
    }

    private fun allMenuItems(view: android.view.View): List<MenuItem2> = when {
        view is RecyclerView && view.adapter is ProfileMenuAdapter -> (view.adapter as ProfileMenuAdapter).currentList
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { allMenuItems(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Logs in by email from the menu tab, waits for the sync the login queues and starts the app again. */
    private fun logInFromTheMenu(email: String, password: String): MainActivity {
        val login = TestHost.openEmailLogin()
        login.findViewById<EditText>(R.id.email_edit_text).setText(email)
        login.findViewById<EditText>(R.id.pwd_edit_text).setText(password)
        login.findViewById<View>(R.id.buttonLogin).performClick()
        waitFor { login.isFinishing }
        waitForSync()
        return TestHost.launchFromStart(MainActivity::class.java)
    }

    /** Waits until the user's sync, queued by the app, has run. */
    private fun waitForSync() {
        val work = { WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork("sync").get().lastOrNull() }
        waitFor { work()?.state?.isFinished == true }
        assertEquals(WorkInfo.State.SUCCEEDED, work()?.state)
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            if (done()) return
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }
}
