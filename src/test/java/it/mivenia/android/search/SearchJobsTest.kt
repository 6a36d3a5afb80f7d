package it.mivenia.android.search

import ad.list.AdAdapter
import backend.BackendServer
import it.mivenia.android.LaunchActivity
import it.mivenia.android.MainActivity
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.search.results.presentation.SearchResultsFragment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import lu.lorbevan.android.TestHost
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SearchJobsTest {
    private lateinit var server: BackendServer
    private val listLaidOut = CountDownLatch(1)

    @Before fun setUp() {
        // A network slower than the first frame: search answers wait until the results list is laid out.
        AppProvider.interceptorsProvider.firstInterceptors.add(Interceptor { chain ->
            if (chain.request().url.queryParameter("serviceAction") == "search") listLaidOut.await(10, TimeUnit.SECONDS)
            chain.proceed(chain.request())
        })
        server = TestHost.start(mapOf("isLoginEnabled" to true))
    }

    @After fun tearDown() = server.close()

    @Test fun aSearchForHomesOnSaleInACityListsTheBackendsListings() {
        val main = startMain()
        // What the locality screen hands back to the home activity once a city is chosen.
        val search = Search(filters = linkedMapOf("contratto" to "V", "categoria" to "RE",
            "luogo" to """{"type":"city","id":"1","list":""}"""))
        main.newIntent(MainActivity.createHomeIntent(main.get()).putExtra("search_args", search)
            .putExtra("search_origin_args", 3))
        val results = waitFor { main.get().supportFragmentManager.findFragmentByTag("SearchResultsFragment") as SearchResultsFragment? }
        val list = results.binding.searchBottomSheet.adListView.binding.adsView
        waitFor { list.adapter }
        listLaidOut.countDown()
        // data.json holds 13 homes on sale in Luxembourg city.
        val ads = waitFor { (list.adapter as AdAdapter).currentList.filterIsInstance<AdAdapter.Item.Ad>().takeIf { it.isNotEmpty() } }
        assertEquals(13, ads.size)
        assertTrue(results.binding.searchBottomSheet.totalResults.text.startsWith("13 "))
    }

    private fun startMain(): ActivityController<MainActivity> {
        val launcher = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
    }

    private fun <T : Any> waitFor(value: () -> T?): T {
        repeat(100) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            value()?.let { return it }
            Thread.sleep(50)
        }
        return value() ?: throw AssertionError("nothing came")
    }
}
