package lu.lorbevan.android

import adlist.AdLoader
import app.search.SearchAdsResult
import backend.BackendServer
import environment.EnvironmentHelperFactory
import it.mivenia.android.MainActivity
import it.mivenia.android.domain.Result
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A search and an ad detail through the app's own ad repository, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BackendJobsTest {
    private lateinit var server: BackendServer

    @Before fun setUp() {
        server = TestHost.start()
        TestHost.startAfresh()
    }


    @Test
    fun aSearchListsTheMatchingListingsAndTheFirstOpensAsItsDetail() {
        val main = TestHost.launchFromStart(MainActivity::class.java)
        val repository = EnvironmentHelperFactory.create(main)
        // Homes (categoria 1) for sale (contratto 1): data.json holds 24, the first page shows 20.
        val search = Search(filters = mapOf("contratto" to "1", "categoria" to "1"))
        val result = (runBlocking { AdLoader(repository)(search, 0, false) } as Result.Success<SearchAdsResult>).value
        assertEquals(24, result.totalResults)
        assertEquals(20, result.ads.size)
        val first = result.ads.first().ad
        @Suppress("UNCHECKED_CAST")
        val detail = repository.findAdByQuery(first.id, first.webservices_query as Map<String, Any>).toBlocking().last().ad
        assertEquals(first.id, detail.id)
        assertEquals(first.prezzo, detail.prezzo)
        assertTrue(detail.description!!.startsWith("Penthouse of 116 m2"))
    }
}
