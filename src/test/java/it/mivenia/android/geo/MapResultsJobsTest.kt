package it.mivenia.android.geo

import android.view.View
import ad.list.AdAdapter
import app.map.state.MarkerUiModel
import app.map2.MapImageFragment
import app.map3.MapStandIn
import app.search.async.SaveSearchFragment
import it.mivenia.android.filters.presentation.FiltersActivity
import it.mivenia.android.geo.locality.domain.model.CoordinateFormatter
import lu.lorbevan.android.R
import lu.lorbevan.android.databinding.ActivityFiltersBinding
import backend.BackendServer
import it.mivenia.android.MainActivity
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.search.results.presentation.SearchResultsFragment
import lu.lorbevan.android.TestHost
import lu.lorbevan.android.TestHost.waitFor
import mapsearch.state.ListingAdapter
import mapsearch.state.MapSearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapResultsJobsTest {
    private lateinit var server: BackendServer

    @Before fun setUp() {
        server = TestHost.start(mapOf("isFeatureEnabled" to true, "isPhoneVerificationEnabled" to true))
        TestHost.startAfresh()
    }

    /** The results' map shows the homes in view as markers, clustered by area; a tapped marker shows its ad in the carousel. */
    @Test fun theResultsMapShowsClusteredMarkersAndATappedMarkerShowsItsAdInTheCarousel() {
        val mapSearch = openResultsMap()
        val map = waitFor { mapSearch.map as? MapStandIn }
        map.drag(LatLng(49.615, 6.135), 13f)   // the user brings the city into view
        val markers = waitFor { map.markers.toList().takeIf { m -> m.any { (it.tag as MarkerUiModel).geoHash == "u0u65w" } && m.any { (it.tag as MarkerUiModel).geoHash == "u0u65t" } } }
        // Four homes of data.json around 49.600, 6.139 share one geohash cell at this zoom: one marker counts them.
        assertEquals(4, markers.map { it.tag as MarkerUiModel }.single { it.geoHash == "u0u65t" }.count)
        map.tap(markers.single { (it.tag as MarkerUiModel).geoHash == "u0u65w" })   // the home at 49.60348, 6.14097
        val ads = waitFor { mapSearch.carouselAdapter.currentList.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("100003"), ads.map { it.ad?.id.toString() })
        assertEquals("u0u65w", mapSearch.selectedMarkerId)
    }

    /** Moving the map offers "search in this area"; tapped, the search is of the visible area and the map shows the backend's answer for it. */
    @Test fun movingTheMapOffersASearchInThisAreaAnsweredForThatArea() {
        val mapSearch = openResultsMap()
        val search = TestHost.searchInThisArea(mapSearch, LatLng(49.60, 6.14), 15f)
        assertTrue(search.filters!!["luogo"].toString().contains("\"type\":\"area\""))
        val map = mapSearch.map as MapStandIn
        // data.json has five homes on sale in the area in view (49.5935..49.6065, 6.1331..6.1469), and an office to let.
        waitFor { map.markers.sumOf { (it.tag as MarkerUiModel).count }.takeIf { it == 5 } }
    }

    /** "Search in this area" on a wider view lists the area's homes too, a page (20) at a time as the list scrolls. */
    @Test fun aSearchInTheAreaInViewListsItsHomesAPageAtATime() {
        val mapSearch = openResultsMap()
        TestHost.searchInThisArea(mapSearch, LatLng(49.56, 6.027), 10.5f)   // Luxembourg city, Esch-sur-Alzette and Differdange
        // data.json has 23 homes on sale in those three towns.
        val results = mapSearch.parentFragment as SearchResultsFragment
        val list = results.binding.searchBottomSheet.adListView.binding.adsView
        val ads = { (list.adapter as AdAdapter).currentList.filterIsInstance<AdAdapter.Item.Ad>() }
        waitFor { ads().takeIf { it.size == 20 } }
        list.scrollToPosition(19)
        TestHost.layOut(results.requireActivity())
        assertEquals(23, waitFor { ads().takeIf { it.size == 23 } }.map { it.model.id }.distinct().size)
    }

    /** The save sheet of a search of the area in view previews it as the static maps renderer draws that area. */
    @Test fun theSaveSheetOfAnAreaSearchPreviewsTheAreaOnAStaticMap() {
        TestHost.start(mapOf("isFeatureEnabled" to true, "isMapPreviewEnabled" to true, "imageCdnUrl" to server.baseUrl() + "staticmap"))
        val mapSearch = openResultsMap()
        val search = TestHost.searchInThisArea(mapSearch, LatLng(49.60, 6.14), 15f)
        val results = mapSearch.parentFragment as SearchResultsFragment
        // The filters screen's search button stores the area search as a recent one, which the results then offer to save.
        waitFor { results.binding.chipFiltersList.findViewWithTag<View>("all_filters_text") }.performClick()
        val request = waitFor { shadowOf(results.requireActivity()).nextStartedActivity }
        val filters = Robolectric.buildActivity(FiltersActivity::class.java, request).setup().get()
        val button = (filters.binding as ActivityFiltersBinding).searchButton
        waitFor { button.binding.labelView.text?.takeIf { it.matches(Regex("\\d+ .*")) } }
        button.performClick()
        waitFor { filters.isFinishing.takeIf { it } }
        shadowOf(results.requireActivity()).receiveResult(request, shadowOf(filters).resultCode, shadowOf(filters).resultIntent)
        waitFor { results.viewModel.currentSearch().takeIf { it.status == 2 } }
        results.binding.saveOrEditSearch.performClick()
        val sheet = waitFor { results.parentFragmentManager.findFragmentByTag("SaveSearchDialogFragment") as? SaveSearchFragment }
        waitFor { sheet.childFragmentManager.findFragmentById(R.id.search_detail_map) as? MapImageFragment }
        val asked = waitFor { server.lastStaticMap() }
        // The image asked for draws the search's area: its corners, in the app's six decimals, closed into a ring.
        val corners = search.filters!!["luogo"].toString().substringAfter("\"list\":\"").substringBefore('"').split('|')
            .map { it.split(';').joinToString(",") { c -> CoordinateFormatter.formatCoordinate(c.toDouble()) } }
        assertEquals(corners + corners[0], asked.getValue("path").split('|').drop(3))
    }

    /** Opens the results of a new search of homes on sale in Luxembourg city, from the home page's place search, and returns its map. */
    private fun openResultsMap(): MapSearchFragment {
        val main = TestHost.launchFromStart(MainActivity::class.java)
        return TestHost.resultsMap(TestHost.showResults(main, TestHost.searchPlace(main)))
    }
}
