package it.mivenia.android.push

import ad.list.AdAdapter
import android.app.Notification
import android.app.NotificationManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.session.api.UserProviders
import auth.LoginFormModel
import backend.BackendServer
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.provider.FirebaseInitProvider
import it.mivenia.android.LaunchActivity
import it.mivenia.android.MainActivity
import it.mivenia.android.mobileservices.push.google.FcmService
import it.mivenia.android.push.data.DeleteTokenWorker
import it.mivenia.android.search.results.presentation.SearchResultsFragment
import kotlinx.coroutines.runBlocking
import lu.lorbevan.android.TestHost
import lu.lorbevan.android.TestHost.waitFor
import lu.lorbevan.android.TestHost.layOut
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.PushTokenStore

@RunWith(RobolectricTestRunner::class)
class PushJobsTest {
    private lateinit var server: BackendServer

    @Before fun setUp() {
        // Token upload needs push (isDeepLinkEnabled) and a user who isn't anonymous (isForceUpdateAllowed).
        server = TestHost.start(mapOf("isDeepLinkEnabled" to true, "isForceUpdateAllowed" to true))
        TestHost.startAfresh()
    }

    @Test
    fun aSavedSearchAlertReachingFcmServiceShowsANotificationThatOpensTheAppOnItsSearch() {
        TestHost.launchFromStart(MainActivity::class.java)
        FcmService().onMessageReceived(
            RemoteMessage.Builder("lorbevan@fcm.googleapis.com")
                .setData(mapOf("message" to "3 new listings for your search", "s" to "[7,0,1765000000]")).build()
        )
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // The alert's own notification (beside the group's summary) tells its text and opens its search.
        val notification = shadowOf(manager).allNotifications
            .single { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == "3 new listings for your search" }
        // Its title is the app's name, from the settings the app ships.
        assertEquals("Lorbevan", notification.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString())
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(LaunchActivity::class.java.name, open.component?.className)
        assertEquals("7", open.getStringExtra("search_id"))
        assertEquals("1765000000", open.getStringExtra("search_timestamp"))
        // Opening it: the launcher hands the alert's search on to the main screen.
        val next = shadowOf(Robolectric.buildActivity(LaunchActivity::class.java, open).setup().get()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertEquals("7", next.getStringExtra("search_id"))
        assertEquals(true, next.getBooleanExtra("arg_start_search_from_push", false))
    }

    @Test
    fun aRefreshedPushTokenIsUploadedForTheLoggedInUser() {
        val main = TestHost.launchFromStart(MainActivity::class.java)
        UserProviders.createUserRepository(main)
            .getByParamsSync(LoginFormModel("anna@example.lu", "anna1234", "device"), false).toBlocking().first()
        FcmService().onNewToken("fcm-token-1")
        for (i in 1..100) { if (server.deviceTokens().isNotEmpty()) break; Thread.sleep(50) }
        assertEquals(mapOf("fcm-token-1" to "u-anna"), server.deviceTokens())
    }

    @Test
    fun loggingOutDeletesTheUploadedPushToken() {
        // Android creates the manifest's content providers at process start (Robolectric doesn't): Firebase's starts it.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "lu.lorbevan.android.firebaseinitprovider")
        val main = TestHost.launchFromStart(MainActivity::class.java)
        UserProviders.createUserRepository(main)
            .getByParamsSync(LoginFormModel("anna@example.lu", "anna1234", "device"), false).toBlocking().first()
        FcmService().onNewToken("fcm-token-2")
        waitFor { server.deviceTokens().takeIf { it.isNotEmpty() } }
        // The profile's logout: the push manager asks the backend to forget this device's token.
        runBlocking { UserProviders.createUserLifecycle(main).logout() }
        waitFor { server.deviceTokens().takeIf { it.isEmpty() } }
        // Firebase Messaging (started by its init provider) deletes its token: the app's stored token is emptied, and as
        // the deletion succeeds (Firebase holds no token of its own here) no DeleteTokenWorker retry is scheduled.
        waitFor { PushTokenStore.read(main)?.takeIf { it.isEmpty() } }
        assertEquals(emptyList<WorkInfo>(), WorkManager.getInstance(main).getWorkInfosByTag(DeleteTokenWorker::class.java.name).get())
    }

    @Test
    fun aSavedSearchsAlertOpenedFromItsNotificationShowsTheSearchsListings() {
        TestHost.start(mapOf("isLoginEnabled" to true, "isFeatureEnabled" to true, "isPhoneVerificationEnabled" to true))
        TestHost.startAfresh()
        val main = TestHost.launchFromStart(MainActivity::class.java)
        UserProviders.createUserRepository(main)
            .getByParamsSync(LoginFormModel("anna@example.lu", "anna1234", "device"), false).toBlocking().first()
        val id = saveSearch(main, "Homes in town")
        shadowOf(main).clearNextStartedActivities()
        FcmService().onMessageReceived(RemoteMessage.Builder("lorbevan@fcm.googleapis.com")
            .setData(mapOf("message" to "New homes in town", "s" to "[$id,0,1765000000]")).build())
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val open = shadowOf(shadowOf(manager).allNotifications
            .single { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == "New homes in town" }.contentIntent).savedIntent
        // The launcher hands the alert on; the main screen asks the backend for its search and shows its results.
        val next = shadowOf(Robolectric.buildActivity(LaunchActivity::class.java, open).setup().get()).nextStartedActivity
        val opened = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val results = waitFor { opened.supportFragmentManager.fragments.filterIsInstance<SearchResultsFragment>().firstOrNull() }
        layOut(opened)
        val list = results.binding.searchBottomSheet.adListView.binding.adsView
        // data.json holds 13 homes on sale in Luxembourg city.
        waitFor { (list.adapter as AdAdapter).currentList.filterIsInstance<AdAdapter.Item.Ad>().takeIf { it.size == 13 } }
    }

    /** Saves homes on sale in Luxembourg city from the results of the user's place search, as SearchJobsTest does; answers the saved search's id. */
    private fun saveSearch(main: MainActivity, name: String): String {
        val results = TestHost.showResults(main, TestHost.searchPlace(main))
        // The filters screen's search button stores it as a recent search first.
        waitFor { results.viewModel.currentSearch().takeIf { it._id != null && it.status == 2 } }
        TestHost.saveSearch(results, name)
        return waitFor { results.viewModel.currentSearch().takeIf { it.status == 4 }?.remoteKey?.takeIf { it != "0" } }
    }
}
