package lu.lorbevan.android

import adlist.AdLoader
import app.search.SearchAdsResult
import backend.BackendServer
import environment.EnvironmentHelperFactory
import it.mivenia.android.MainActivity
import it.mivenia.android.domain.Result
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.runBlocking
import lu.lorbevan.android.databinding.ActivityFiltersBinding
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

    /** The places a search sends in "luogo": a canton picked in the place search, a point's circle, a metro line's stations. */
    @Test
    fun aCantonAPointAndMetroStationsEachCountTheirOwnHomesForSale() {
        TestHost.start(mapOf("isFeatureEnabled" to true, "isPhoneVerificationEnabled" to true))   // the filters screen counts; the place search asks the backend's autocomplete
        val main = TestHost.launchFromStart(MainActivity::class.java)
        val filters = TestHost.searchPlace(main, "Esch", "Esch-sur-Alzette \u2022 Cantone")
        // The Esch canton's cities hold 10 of the 24 homes for sale: the filters screen's search button counts them.
        TestHost.waitFor { (filters.binding as ActivityFiltersBinding).searchButton.binding.labelView.text?.toString()?.takeIf { it.startsWith("10 ") } }
        val repository = EnvironmentHelperFactory.create(main)
        fun count(luogo: String) = (runBlocking { AdLoader(repository)(Search(filters = mapOf("contratto" to "V", "categoria" to "RE", "luogo" to luogo)), 0, false) } as Result.Success<SearchAdsResult>)
            .value.totalResults
        // 3 lie within 500 m of Gare Centrale; 6 of tram T1's 8 have Hamilius (4) or Gare Centrale (5) as their nearest stop.
        assertEquals(3, count("""{"type":"point","id":"Gare Centrale","list":"49.5999;6.1335;500"}"""))
        assertEquals(6, count("""{"type":"metro","id":"1","list":"1[4,5]"}"""))
    }
}
