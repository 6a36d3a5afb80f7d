package it.mivenia.android.search

import ad.list.AdAdapter
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.locality.selection2.SelectLocalityFragment
import it.mivenia.android.geo.locality.presentation.SelectLocalityActivity
import it.mivenia.android.profile.login.LoginActivity
import it.mivenia.android.filters.presentation.FiltersActivity
import it.mivenia.android.filters.presentation.ExpandableSelectionActivity
import it.mivenia.android.filters.presentation.ExpandableSelectionFragment
import app.filters.Child
import app.filters.Group
import app.filters.FiltersModule
import androidx.core.view.allViews
import it.mivenia.android.filters.presentation.MultiSelectPickerActivity
import it.mivenia.android.filters.presentation.widget.FilterCheckBox
import it.mivenia.android.filters.presentation.widget.FlowLayout
import android.view.ViewGroup
import lu.lorbevan.android.databinding.ActivityFiltersBinding
import app.ui.rows.TabItem
import it.mivenia.android.filters.presentation.widget.FilterSegmentedToggleGroup
import backend.BackendServer
import it.mivenia.android.MainActivity
import it.mivenia.android.search.results.presentation.SearchResultsFragment
import app.search.async.SaveSearchFragment
import app.search.async.CreateOrUpdateSearchSheet
import com.google.gson.JsonParser
import it.mivenia.android.widget.picker.NumericPickerActivity
import it.mivenia.android.widget.picker.PickerActivity
import picker.PickerDialogFragment
import app.search.async.SearchDeleteDialog
import app.search.async.SearchDismissListener
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.mivenia.android.presentation.TabsActivity
import it.mivenia.android.presentation.TabsFragment
import lu.lorbevan.android.R
import it.mivenia.android.search.presentation.EditSearchActivity
import it.mivenia.android.search.presentation.EditSearchFragment
import it.mivenia.android.search.presentation.CardLayout
import it.mivenia.android.search.presentation.EditSearchAlertsCardBodySection
import app.session.api.UserProviders
import auth.LoginFormModel
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.RuntimeEnvironment
import lu.lorbevan.android.TestHost
import lu.lorbevan.android.TestHost.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SearchJobsTest {
    private lateinit var server: BackendServer

    @Before fun setUp() {
        server = TestHost.start(mapOf("isLoginEnabled" to true, "isFeatureEnabled" to true, "isPhoneVerificationEnabled" to true))
        TestHost.startAfresh()
    }


    @Test fun aSearchForHomesOnSaleInACityListsTheBackendsListings() {
        val results = openResults()
        // data.json holds 13 homes on sale in Luxembourg city.
        assertEquals(13, waitFor { ads(results).takeIf { it.isNotEmpty() } }.size)
        assertEquals("13 risultati", results.binding.searchBottomSheet.totalResults.text.toString())
        // The list's "no ads" view is hidden once the ads are there.
        assertTrue(!results.binding.searchBottomSheet.adListView.binding.emptyView.isShown)
    }

    /** The filters screen of a new search, opened from the place search, counts the results on its button as they change. */
    @Test fun theFiltersScreenCountsTheResultsOnItsButton() {
        val filters = TestHost.searchPlace(TestHost.launchFromStart(MainActivity::class.java))
        // The backend counts the 13 homes on sale in Luxembourg city.
        waitForCount(filters, 13)
        // Switching the contract to rent counts again: 4 homes for rent there.
        pickContract(filters, "A")
        waitForCount(filters, 4)
        // The toolbar's reset action clears every filter: the count is of homes on sale in the whole country, 24.
        (filters.binding as ActivityFiltersBinding).toolbar.menu.performIdentifierAction(R.id.filters, 0)
        waitForCount(filters, 24)
    }

    @Test fun thePriceRowsNumericPickerSetsAMaxPriceThatTheCountAndTheResultsKeep() {
        // 3 of the 13 cost at most 1,000,000; the search shows just those.
        val results = openResults { pickMaxPrice(it); waitForCount(it, 3) }
        val prices = waitFor { ads(results).takeIf { it.size == 3 }?.map { it.model.price.filter(Char::isDigit).toLong() } }
        assertEquals(listOf(432000L, 506000L, 868000L), prices.sorted())
        // The results' price chip shows the max price.
        assertEquals("Fino a € 1.00M", waitFor { results.binding.chipFiltersList.findViewWithTag<TextView>("prezzo") }.text.toString())
    }

    @Test fun theRoomsRowsNumericPickerSetsARangeThatTheCountAndTheResultsKeep() {
        // 6 of the 13 have 2 to 4 rooms; the row reads the range and the search shows just those.
        val results = openResults { waitForCount(it, 13); pickRange(it, "locali", "2", "4"); waitForCount(it, 6)
            assertEquals("da 2 a 4", it.filtersAdapter.currentList.single { row -> row.rowProperties["row_key"] == "locali" }.rowProperties["row_label"]) }
        assertEquals(6, waitFor { ads(results).takeIf { it.size == 6 } }.size)
    }

    @Test fun theSurfaceRowsPickerRowAndChipReadSquareMetres() {
        val results = openResults { waitForCount(it, 13); pickRange(it, "superficie", "100", "200")
            assertEquals("da 100 m² a 200 m²", waitFor { it.filtersAdapter.currentList.single { row -> row.rowProperties["row_key"] == "superficie" }.rowProperties["row_label"]?.takeIf { l -> l != "Indifferente" } }) }
        assertEquals("m² 100 - 200", waitFor { results.binding.chipFiltersList.findViewWithTag<TextView>("superficie") }.text.toString())
    }

    @Test fun theCategoryRowsExpandablePickerSetsATypologyThatTheCountAndTheResultsKeep() {
        // The homes' group, studio: 2 of the 13 are studios (the backend's type 11); the search shows just those.
        val results = openResults { waitForCount(it, 13); pickCategory(it, "RE", "RE11"); waitForCount(it, 2) }
        assertEquals(listOf("100003", "100008"), waitFor { ads(results).takeIf { it.size == 2 } }.map { it.model.id.toString() }.sorted())
    }

    /** The category picker: every typology of the homes' group picked, then one unpicked; a tap on the group picks them all again. */
    @Test fun theCategoryPickersGroupTapPicksEveryTypologyAgainAfterOneWasUnpicked() {
        val filters = TestHost.searchPlace(TestHost.launchFromStart(MainActivity::class.java))
        waitForCount(filters, 13)
        val picker = Robolectric.buildActivity(ExpandableSelectionActivity::class.java, openRow(filters, "categoria_tipologia")).setup().get()
        val list = picker.supportFragmentManager.fragments.filterIsInstance<ExpandableSelectionFragment>().single().binding.list
        val group = { TestHost.layOut(picker); (0 until list.childCount).map { list.getChildAt(it) }.first { (it.tag as? Group)?.id == "RE" } }
        val option = { id: String -> group().allViews.first { (it.tag as? Child)?.id == id } as android.widget.Checkable }
        group().findViewById<View>(R.id.group_arrow).performClick()   // the group's options unfold
        val ids = group().allViews.mapNotNull { (it.tag as? Child)?.id }.toList()
        for (id in ids) if (!option(id).isChecked) (option(id) as View).performClick()
        (option("RE11") as View).performClick()
        group().performClick()
        assertEquals(ids, ids.filter { option(it).isChecked })
    }

    /** The category picker: unfolding a second group's typologies folds the first group's away, with nothing picked in either. */
    @Test fun theCategoryPickerFoldsTheUnfoldedGroupWhenAnotherUnfolds() {
        val filters = TestHost.searchPlace(TestHost.launchFromStart(MainActivity::class.java))
        waitForCount(filters, 13)
        val picker = Robolectric.buildActivity(ExpandableSelectionActivity::class.java, openRow(filters, "categoria_tipologia")).setup().get()
        val list = picker.supportFragmentManager.fragments.filterIsInstance<ExpandableSelectionFragment>().single().binding.list
        val row = { i: Int -> list.scrollToPosition(i); TestHost.layOut(picker); list.findViewHolderForAdapterPosition(i)!!.itemView }
        val two = (0 until list.adapter!!.itemCount).filter { (row(it).tag as Group).run { children.isNotEmpty() && !selected } }.take(2)
        for (i in two) row(i).findViewById<View>(R.id.group_arrow).performClick()
        assertEquals(listOf(View.GONE, View.VISIBLE), two.map { row(it).findViewById<View>(R.id.children_list).visibility })
    }

    /** The filters' flow of checkboxes, measured with no width limit as a horizontally scrolling parent measures it, lays its boxes in one row. */
    @Test fun theFiltersCheckboxFlowMeasuresWithNoWidthLimit() {
        val context = TestHost.launchFromStart(MainActivity::class.java)
        val flow = FlowLayout(context, null, 0)
        for (label in listOf("Box auto", "Giardino")) flow.addView(FilterCheckBox(context).also { it.text = label; it.layoutParams = FlowLayout.FlowLayoutParams() })
        flow.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        assertEquals(flow.getChildAt(0).measuredWidth + flow.getChildAt(1).measuredWidth, flow.measuredWidth)
    }

    /** The filters' flow of checkboxes, given padding, takes the width it is offered and keeps its bottom padding. */
    @Test fun theFiltersCheckboxFlowKeepsItsPadding() {
        val context = TestHost.launchFromStart(MainActivity::class.java)
        val flow = FlowLayout(context, null, 0).apply { setPadding(10, 10, 10, 10) }
        flow.addView(FilterCheckBox(context).also { it.text = "Box auto"; it.layoutParams = FlowLayout.FlowLayoutParams() })
        flow.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST))
        assertEquals(500 to flow.getChildAt(0).measuredHeight + 20, flow.measuredWidth to flow.measuredHeight)
    }

    /** The filters' flow, with a taller view in a later row than shorter ones, measures tall enough to hold the rows it lays out. */
    @Test fun theFiltersCheckboxFlowHoldsATallerViewInALaterRow() {
        val context = TestHost.launchFromStart(MainActivity::class.java)
        val flow = FlowLayout(context, null, 0)
        for (h in listOf(10, 10, 30)) flow.addView(View(context).also { it.minimumHeight = h; it.layoutParams = FlowLayout.FlowLayoutParams() })
        flow.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        flow.layout(0, 0, 100, flow.measuredHeight)
        assertEquals(flow.measuredHeight, flow.getChildAt(2).bottom)
    }

    /** The filters' flow takes a box added with ordinary layout params and measures it. */
    @Test fun theFiltersCheckboxFlowTakesOrdinaryLayoutParams() {
        val context = TestHost.launchFromStart(MainActivity::class.java)
        val flow = FlowLayout(context, null, 0)
        flow.addView(FilterCheckBox(context).also { it.text = "Box auto" }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        flow.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        assertEquals(flow.getChildAt(0).measuredHeight, flow.measuredHeight)
    }

    @Test fun theRoomTypeRowsMultiSelectPickerKeepsTheRoomsOfThePickedTypes() {
        // data.json holds three rooms for rent in Esch-sur-Alzette: a single, a double and a triple.
        val results = openResults("Esch", "Esch-sur-Alzette \u2022 Esch-sur-Alzette") { filters ->
            pickContract(filters, "A")
            // The rooms category alone counts them all; its room type row waits for the kind of room.
            pickCategory(filters, "ST", null)
            waitForCount(filters, 3)
            assertTrue(filters.filtersAdapter.currentList.none { it.rowProperties["row_key"] == "sottotipologia" })
            pickCategory(filters, "ST", "ST1")
            // The room type row opens the multi-select picker; single and double rooms are picked.
            val pick = openRow(filters, "sottotipologia")
            val picker = Robolectric.buildActivity(MultiSelectPickerActivity::class.java, pick).setup().get()
            TestHost.layOut(picker)
            val boxes = picker.findViewById<ViewGroup>(R.id.multi_select_checkboxes)
            fun box(name: String) = waitFor { boxes.touchables.filterIsInstance<FilterCheckBox>().firstOrNull { it.text.toString() == name } }
            box("Singola").performClick()
            box("Doppia").performClick()
            picker.findViewById<View>(R.id.button_confirm).performClick()
            waitFor { picker.isFinishing.takeIf { it } }
            shadowOf(filters).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
            waitForCount(filters, 2)
            assertEquals("2 tipologie", waitFor { filters.filtersAdapter.currentList.single { it.rowProperties["row_key"] == "sottotipologia" }.rowProperties["row_label"]?.takeIf { it != "Tutti" } })
        }
        val prices = waitFor { ads(results).takeIf { it.size == 2 }?.map { it.model.price.filter(Char::isDigit).toLong() } }
        assertEquals(listOf(480L, 620L), prices.sorted())
    }

    /** The place filter's parameters of a place of type locality, a city with zones as its chips read it: the city, its zones and their microzones. */
    @Test fun aLocalityPlaceGivesTheSearchItsCityAndZones() {
        val runtime = FiltersModule.getFactory(TestHost.launchFromStart(MainActivity::class.java), null).getConfig()
        val place = runtime.getLocationFilter()
        val params = LinkedHashMap<String, Any>()
        place.grouping!!.renderer(runtime.state, place, mapOf("type" to "locality", "id" to "1", "list" to "101;102[1021,1022]"), params)
        assertEquals(mapOf("c" to "1", "z2" to "101,102", "z3" to "1021,1022"), params)
    }

    @Test fun aRecentSearchIsSavedOnTheBackendThenRenamedOnTheEditScreen() {
        login()
        val results = saveSearch("Homes in town")
        assertEquals(4, results.viewModel.currentSearch().status)
        // Saved now, the same button opens the edit screen.
        waitFor { results.viewModel.currentSavedSearchState.value }
        results.binding.saveOrEditSearch.performClick()
        val edit = Robolectric.buildActivity(EditSearchActivity::class.java,
            waitFor { shadowOf(results.requireActivity()).nextStartedActivity }).setup().get()
        val screen = edit.supportFragmentManager.fragments.filterIsInstance<EditSearchFragment>().single()
        screen.binding.textInputEditTextSearchName.setText("Homes to buy")
        screen.binding.buttonSaveSearch.performClick()
        waitFor { savedSearches().takeIf { it.contains("\"searchName\":\"Homes to buy\"") } }
        assertTrue(!savedSearches().contains("Homes in town"))
    }

    @Test fun theSortChipsPickerListsTheResultsCheapestFirst() {
        val results = openResults()
        waitFor { ads(results).takeIf { it.size == 13 } }
        // The sort orders the app is configured with; OF5 is the cheapest first.
        pick(results, "ordina", "OF5")
        val prices = waitFor {
            ads(results).takeIf { it.size == 13 }
                ?.map { it.model.price.filter(Char::isDigit).toLong() }?.takeIf { it == it.sorted() }
        }
        assertEquals(432000L, prices.first())
    }

    @Test fun theContractChipsPickerListsTheBackendsHomesForRent() {
        val results = openResults()
        waitFor { ads(results).takeIf { it.size == 13 } }
        pick(results, "contratto", "A")
        // data.json holds 4 homes for rent in Luxembourg city.
        waitFor { ads(results).takeIf { it.size == 4 } }
        assertEquals("A", results.viewModel.currentSearch().filters!!["contratto"])
    }

    @Test fun theFavouritesTabOpensASavedSearchAndRecentOnesAreSwipedAwayAndCleared() {
        login()
        val results = saveSearch("Town homes")
        // Two more searches run from the filters screen are recent ones.
        storeRecentSearch(results, "A", 4)
        storeRecentSearch(results, "V", 13)
        val main = results.requireActivity() as MainActivity
        shadowOf(main).clearNextStartedActivities()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab_favourite
        val saved = waitFor { TestHost.searchesList(main)?.takeIf { it.searchesAdapter.itemCount == 1 } }
        val row = saved.binding.searchesList.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Luxembourg \u2022 Comune", row.findViewById<TextView>(R.id.recent_search_title).text.toString())
        // The tab's pager fills it under its tab bar, and the saved row is laid out in it, on screen.
        val tab = main.supportFragmentManager.findFragmentById(R.id.container) as TabsFragment
        assertEquals(tab.requireView().height - tab.binding.tabLayout.height, tab.binding.viewPager.height)
        val top = IntArray(2).also(row::getLocationInWindow)[1]
        assertTrue(row.height > 0 && top in tab.binding.tabLayout.height until main.window.decorView.height)
        row.performClick()
        // The tapped search's results take the search tab's place.
        TestHost.newIntent(main, waitFor { shadowOf(main).nextStartedActivity })
        val shown = waitFor { main.supportFragmentManager.findFragmentById(R.id.container) as? SearchResultsFragment }
        assertEquals("Town homes", shown.viewModel.currentSearch().name)

        // The menu's recent-searches row opens them in their own screen.
        main.showSearchCount(2)
        val tabs = Robolectric.buildActivity(TabsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val recent = waitFor { TestHost.searchesList(tabs)?.takeIf { it.searchesAdapter.itemCount == 2 } }
        SearchDismissListener(recent).onItemDismiss(0)   // what a swipe on the first row calls
        val confirm = waitFor { recent.childFragmentManager.findFragmentByTag("delete_dialog") as? SearchDeleteDialog }
        (confirm.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { recent.searchesAdapter.itemCount.takeIf { it == 1 } }
        recent.binding.actionButtonsLayout.findViewById<View>(R.id.button_delete_all).performClick()
        waitFor { recent.searchesAdapter.itemCount.takeIf { it == 0 } }
    }

    /** Salvati's searches tab lists each of the user's two saved searches once, pages past the first loading nothing more. */
    @Test fun salvatisSearchesTabListsEachSavedSearchOnce() {
        login()
        saveSearch("Town homes")
        val results = openResults("Esch", "Esch-sur-Alzette \u2022 Esch-sur-Alzette")
        TestHost.saveSearch(results, "Esch homes")
        val main = results.requireActivity() as MainActivity
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab_favourite
        val saved = waitFor { TestHost.searchesList(main)?.takeIf { it.searchesAdapter.itemCount >= 2 } }
        TestHost.layOut(main)   // the list's scroll listener asks for the next page as it is laid out
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Esch homes", "Town homes"), saved.searchesAdapter.items.map { it.search?.name })
    }

    @Test fun aSavedSearchWhoseContractChipChangesIsUpdatedFromTheCreateOrUpdateSheet() {
        login()
        val results = saveSearch("Homes near work")
        waitFor { results.viewModel.currentSavedSearchState.value }
        val before = namesById()
        val id = before.entries.single { it.value == "Homes near work" }.key
        // The contract chip's picker changes the saved search's filters.
        pick(results, "contratto", "A")
        // The sheet offers to update the saved search or to save a new one; updating renames it in place.
        val sheet = waitFor { results.parentFragmentManager.findFragmentByTag("CreateOrUpdateSearchDialogFragment") as? CreateOrUpdateSearchSheet }
        waitFor { sheet.view }
        sheet.binding.searchNameInput.setText("Homes near work, updated")
        TestHost.tap(sheet.binding.updateButton)
        val after = waitFor { namesById().takeIf { it.containsValue("Homes near work, updated") } }
        assertEquals(before + (id to "Homes near work, updated"), after)
        waitFor { results.viewModel.currentSearch().status?.takeIf { it == 4 } }
    }

    @Test fun aSavedSearchsAlertsTurnDailyOnTheEditScreenThenDeletingItMovesItOffTheBackend() {
        TestHost.start(mapOf("isLoginEnabled" to true, "isFeatureEnabled" to true, "isNewAlertsEnabled" to true))
        login()
        val results = saveSearch("Homes daily")
        waitFor { results.viewModel.currentSavedSearchState.value }
        var screen = editScreen(results)
        assertTrue(!savedSearches().contains("\"DAILY\""))   // the save sheet picked immediate alerts
        // Tapping the daily row turns the immediate alerts off; saving sends the new frequency.
        (screen.binding.cardAlerts as CardLayout<EditSearchAlertsCardBodySection, View>).body.dailySwitch!!.performClick()
        screen.binding.buttonSaveSearch.performClick()
        waitFor { savedSearches().takeIf { it.contains("\"notificationFrequency\":\"DAILY\"") } }
        // The edit screen's delete action, confirmed, takes the search off the backend (to the recent ones).
        screen = editScreen(results)
        waitFor { screen.binding.toolbar.menu.findItem(R.id.action_delete_search) }
        screen.binding.toolbar.menu.performIdentifierAction(R.id.action_delete_search, 0)
        val confirm = waitFor { screen.childFragmentManager.findFragmentByTag("delete_dialog") as? SearchDeleteDialog }
        (confirm.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { savedSearches().takeIf { !it.contains("Homes daily") } }
    }

    @Test fun aSavedSearchsFiltersAndLocalityEditedOnTheEditScreenAreUpdatedOnTheBackend() {
        login()
        val results = saveSearch("Homes by the station")
        waitFor { results.viewModel.currentSavedSearchState.value }
        val id = namesById().entries.single { it.value == "Homes by the station" }.key
        val screen = editScreen(results)
        val host = screen.requireActivity()
        screen.binding.cardFilters.footer.performClick()
        searchFromFilters(host, 3, ::pickMaxPrice)
        // The locality screen opens on the saved search's city; its Gare zone is picked.
        screen.binding.cardLocality.footer.performClick()
        val request = waitFor { shadowOf(host).nextStartedActivity }
        val locality = Robolectric.buildActivity(SelectLocalityActivity::class.java, request).setup().get()
        val zones = waitFor { locality.supportFragmentManager.fragments.filterIsInstance<SelectLocalityFragment>().firstOrNull()?.view }
        val list = zones.findViewById<RecyclerView>(R.id.list)
        waitFor { (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.group_view)?.text?.toString() == "Gare" } }.performClick()
        zones.findViewById<View>(R.id.button_confirm).performClick()
        waitFor { locality.isFinishing.takeIf { it } }
        shadowOf(host).receiveResult(request, shadowOf(locality).resultCode, shadowOf(locality).resultIntent)
        screen.binding.buttonSaveSearch.performClick()
        // The same saved search (same id) now asks for homes on sale (t v) at most 1,000,000 in the Gare zone (103) of the city.
        val query = waitFor { JsonParser.parseString(savedSearches()).asJsonArray.single { it.asJsonObject["id"].asString == id }
            .asJsonObject["query"].toString().takeIf { it.contains("px") } }
        assertEquals("""{"c":"1","z2":"103","t":"v","px":"1000000"}""", query)
    }

    /** A saved search's card in the favourites tab, with active searches on: the arrow of its active-search row opens its edit screen. */
    @Test fun aSavedSearchCardsActiveSearchArrowOpensItsEditScreen() {
        TestHost.start(mapOf("isActiveSearchEnabled" to true))
        login()
        val main = saveSearch("Homes to edit").requireActivity() as MainActivity
        shadowOf(main).clearNextStartedActivities()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab_favourite
        val saved = waitFor { TestHost.searchesList(main)?.takeIf { it.searchesAdapter.itemCount >= 1 } }
        val arrow = saved.binding.searchesList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.arrow_button)
        assertTrue(arrow.isShown)
        arrow.performClick()
        assertEquals(EditSearchActivity::class.java.name, waitFor { shadowOf(main).nextStartedActivity }.component!!.className)
    }

    /** Opens the edit screen from the results' save-or-edit button of a saved search. */
    private fun editScreen(results: SearchResultsFragment): EditSearchFragment {
        results.binding.saveOrEditSearch.performClick()
        val edit = Robolectric.buildActivity(EditSearchActivity::class.java,
            waitFor { shadowOf(results.requireActivity()).nextStartedActivity }).setup().get()
        return edit.supportFragmentManager.fragments.filterIsInstance<EditSearchFragment>().single()
    }

    /** A guest's search is the user's once the guest logs in by email from the save it asked for. */
    @Test fun aGuestsSearchIsTheUsersAfterTheLoginItsSaveAskedFor() {
        val results = openResults()
        val id = results.viewModel.currentSearch()._id
        results.binding.saveOrEditSearch.performClick()
        val sheet = waitFor { results.parentFragmentManager.findFragmentByTag("SaveSearchDialogFragment") as? SaveSearchFragment }
        waitFor { sheet.view }
        sheet.binding.buttonSaveSearch.performClick()   // a guest is sent to log in first
        val login = Robolectric.buildActivity(LoginActivity::class.java, waitFor { shadowOf(results.requireActivity()).nextStartedActivity }).setup().get()
        login.findViewById<View>(R.id.email_sign_in_button).performClick()
        ShadowLooper.idleMainLooper()
        login.findViewById<EditText>(R.id.email_edit_text).setText("anna@example.lu")
        login.findViewById<EditText>(R.id.pwd_edit_text).setText("anna1234")
        login.findViewById<View>(R.id.buttonLogin).performClick()
        waitFor { UserProviders.createUserManager(login).isLoggedIn().takeIf { it } }
        // The app starts again after a login; its menu's recent-searches row lists the user's.
        val main = TestHost.launchFromStart(MainActivity::class.java)
        main.showSearchCount(2)
        val tabs = Robolectric.buildActivity(TabsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitFor { TestHost.searchesList(tabs)?.searchesAdapter?.items?.takeIf { items -> items.any { it.search?._id == id } } }
    }

    /** The save sheet's active-search card (shown where the setting turns it on): its info icon names the option over its explanation. */
    @Test fun theSaveSheetsActiveSearchInfoNamesTheOptionOverItsExplanation() {
        TestHost.start(mapOf("isRtl" to true))
        val results = openResults()
        results.binding.saveOrEditSearch.performClick()
        val sheet = waitFor { results.parentFragmentManager.findFragmentByTag("SaveSearchDialogFragment") as? SaveSearchFragment }
        waitFor { sheet.view }
        waitFor { sheet.binding.activeSearchSection.takeIf { it.visibility == View.VISIBLE } }
        sheet.binding.activeSearchContent.findViewById<View>(R.id.header_info).performClick()
        val dialog = waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }
        assertEquals(sheet.getString(R.string._ricevi_contatti), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals(sheet.getString(R.string._attivando_l_opzione_le_agenzie_potranno_proporti_immobili_che_rispecchiano_i_criteri_della_tua_ricerca_compresi_gli_immobili_segreti_che_non_sono_pubblicati_sul_sito_e_sull_app),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    /** Saves the results' search (a recent one, as a search started from the filters screen is) under [name] from the results' save button. */
    private fun saveSearch(name: String): SearchResultsFragment {
        val results = openResults()
        TestHost.saveSearch(results, name)
        waitFor { savedSearches().takeIf { it.contains("\"searchName\":\"$name\"") } }
        return results
    }

    /**
     * The results of a new search of homes on sale in Luxembourg city (or of the [place] suggested for [typed]) as the user
     * starts it from the home page: the place search, the filters screen (where [change] changes the filters) and its search
     * button, which stores it as a recent search.
     */
    private fun openResults(typed: String = "Luxem", place: String = "Luxembourg \u2022 Luxembourg", change: (FiltersActivity) -> Unit = {}): SearchResultsFragment {
        val main = TestHost.launchFromStart(MainActivity::class.java)
        val filters = TestHost.searchPlace(main, typed, place)
        change(filters)
        val results = TestHost.showResults(main, filters)
        waitFor { results.viewModel.currentSearch().takeIf { it._id != null && it.status == 2 } }
        return results
    }

    /** Runs the results' search again from the filters screen with the [contract] tab, [count] results, which stores it as a recent one. */
    private fun storeRecentSearch(results: SearchResultsFragment, contract: String = "V", count: Int = 13) {
        waitFor { results.binding.chipFiltersList.findViewWithTag<View>("all_filters_text") }.performClick()
        searchFromFilters(results.requireActivity(), count) { pickContract(it, contract) }
        waitFor { results.viewModel.currentSearch().takeIf { it._id != null && it.status == 2 } }
    }

    /** In the filters screen [host] started, [change]s the filters, waits for [count] results and hands the search back. */
    private fun searchFromFilters(host: FragmentActivity, count: Int, change: (FiltersActivity) -> Unit) {
        val request = waitFor { shadowOf(host).nextStartedActivity }
        val filters = Robolectric.buildActivity(FiltersActivity::class.java, request).setup().get()
        change(filters)
        waitForCount(filters, count)
        (filters.binding as ActivityFiltersBinding).searchButton.performClick()
        waitFor { filters.isFinishing.takeIf { it } }
        shadowOf(host).receiveResult(request, shadowOf(filters).resultCode, shadowOf(filters).resultIntent)
    }

    /** Taps the filters screen's [contract] tab. */
    private fun pickContract(filters: FiltersActivity, contract: String) {
        val tabs = waitFor { (filters.binding as ActivityFiltersBinding).filtersList.getChildAt(0) as? FilterSegmentedToggleGroup }
        (0 until tabs.childCount).map { tabs.getChildAt(it) }
            .first { (it.tag as? TabItem)?.rowProperties?.get("row_key").toString().endsWith("_$contract") }.performClick()
    }

    /** Waits for the filters screen's search button to count [count] results. */
    private fun waitForCount(filters: FiltersActivity, count: Int) =
        waitFor { (filters.binding as ActivityFiltersBinding).searchButton.binding.labelView.text?.toString()?.takeIf { it.startsWith("$count ") } }

    /** Picks the category [group] (and its typology [child], if any) in the expandable picker of the filters screen's category row. */
    private fun pickCategory(filters: FiltersActivity, group: String, child: String?) {
        val pick = openRow(filters, "categoria_tipologia")
        val picker = Robolectric.buildActivity(ExpandableSelectionActivity::class.java, pick).setup().get()
        TestHost.layOut(picker)
        val list = picker.supportFragmentManager.fragments.filterIsInstance<ExpandableSelectionFragment>().single().binding.list
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { (it.tag as? Group)?.id == group }
        val option = { row.allViews.firstOrNull { (it.tag as? Child)?.id == child } }
        if (child == null) row.performClick() else {
            if (option() == null) row.findViewById<View>(R.id.group_arrow).performClick()   // the group's options unfold
            option()!!.performClick()
        }
        picker.onBackPressedDispatcher.onBackPressed()
        waitFor { picker.isFinishing.takeIf { it } }
        shadowOf(filters).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /** Taps the filters screen's row [key] and gives the picker it starts. */
    private fun openRow(filters: FiltersActivity, key: String): Intent {
        val row = waitFor { filters.filtersAdapter.currentList.indexOfFirst { it.rowProperties["row_key"] == key }.takeIf { it >= 0 } }
        val list = (filters.binding as ActivityFiltersBinding).filtersList
        if (list.findViewHolderForAdapterPosition(row) == null) list.scrollToPosition(row)   // a row below the screen
        TestHost.layOut(filters)
        (filters.binding as ActivityFiltersBinding).filtersList.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        return waitFor { shadowOf(filters).nextStartedActivity }
    }

    /** Picks a max price of 1,000,000 in the numeric min/max picker that the filters screen's price row opens. */
    private fun pickMaxPrice(filters: FiltersActivity) = pickRange(filters, "prezzo", null, "1000000")

    /** Picks [min] (or keeps the shown min) and [max] in the numeric min/max picker that the filters screen's row [key] opens. */
    private fun pickRange(filters: FiltersActivity, key: String, min: String?, max: String) {
        // The homes' rows follow the contract; the price row opens the numeric min/max picker.
        val pick = openRow(filters, key)
        val picker = Robolectric.buildActivity(NumericPickerActivity::class.java, pick).setup().get()
        ShadowLooper.idleMainLooper()
        val dialog = picker.supportFragmentManager.fragments.filterIsInstance<PickerDialogFragment>().single()
        val state = dialog.viewModel.uiState.value
        dialog.viewModel.onConfirmClick(state.firstPickerState.items.singleOrNull { it.id == min } ?: state.firstPickerState.initialItem,
            state.secondPickerState.items.single { it.id == max })
        waitFor { picker.isFinishing.takeIf { it } }
        shadowOf(filters).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /** Picks [item] in the picker that the results' [chip] opens, as a tap on each does. */
    private fun pick(results: SearchResultsFragment, chip: String, item: String) {
        waitFor { results.binding.chipFiltersList.findViewWithTag<View>(chip) }.performClick()
        val request = waitFor { shadowOf(results.requireActivity()).nextStartedActivity }
        val picker = Robolectric.buildActivity(PickerActivity::class.java, request).setup().get()
        ShadowLooper.idleMainLooper()
        val dialog = picker.supportFragmentManager.fragments.filterIsInstance<PickerDialogFragment>().single()
        dialog.viewModel.onConfirmClick(dialog.viewModel.uiState.value.firstPickerState.items.single { it.id == item }, null)
        waitFor { picker.isFinishing.takeIf { it } }
        shadowOf(results.requireActivity()).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /** The ads the results list shows. */
    private fun ads(results: SearchResultsFragment) = (results.binding.searchBottomSheet.adListView.binding.adsView.adapter as AdAdapter)
        .currentList.filterIsInstance<AdAdapter.Item.Ad>()

    /** Logs in through the app's own profile repository, as its email login does. */
    private fun login() {
        UserProviders.createProfileRepository(RuntimeEnvironment.getApplication())
            .getByParamsSync(LoginFormModel("anna@example.lu", "anna1234", "test-device"), false)
            .toBlocking().first()
    }

    /** The names of the saved searches the backend keeps for the logged-in user, by id. */
    private fun namesById() = JsonParser.parseString(savedSearches()).asJsonArray
        .associate { it.asJsonObject["id"].asString to it.asJsonObject["searchName"].asString }

    /** The saved searches the backend keeps for the logged-in user. */
    private fun savedSearches(): String {
        val token = UserProviders.createUserManager(RuntimeEnvironment.getApplication()).currentUser!!.token
        val connection = URL(server.baseUrl() + "b2c/v1/users/searches").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer $token")
        return connection.inputStream.bufferedReader().readText()
    }
}
