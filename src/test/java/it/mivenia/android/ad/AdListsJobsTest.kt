/*
 * Robolectric tests that drive the app from MainActivity through search results, ad detail,
 * contact and visit-booking forms, the agency page, hidden ads and the favourites list, then check
 * the outcome on the local backend. setUp starts that backend with feature flags before each test,
 * and login() sets the current user whose token get() sends. Activities are not launched by the
 * framework: follow() takes the next intent that a screen started and builds that activity itself.
 * Most steps poll with waitFor, which idles the main looper between checks so posted UI work and
 * backend replies can land.
 */
package it.mivenia.android.ad

import android.content.Intent
import android.content.pm.PackageManager
import ad.list.AdAdapter
import app.ui.widgets.SyncAdsView
import app.util.awaitSingle
import environment.EnvironmentHelperFactory
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import rx.Observable
import it.mivenia.android.widget.picker.PickerActivity
import picker.PickerDialogFragment
import android.view.View
import com.google.android.material.button.MaterialButton
import it.mivenia.android.presentation.TabsFragment
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import androidx.fragment.app.FragmentActivity
import android.app.Activity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import java.util.Base64
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import it.mivenia.android.profile.login.LoginActivity
import app.session.api.UserProviders
import auth.LoginFormModel
import backend.BackendServer
import it.mivenia.android.MainActivity
import it.mivenia.android.ad.detail.advertiser.presentation.AdvertiserContactFragment
import it.mivenia.android.ad.detail.advertiser.presentation.CallAgencyActivity
import it.mivenia.android.ad.detail.advertiser.presentation.ContactAdvertiserViaMessagingActivity
import it.mivenia.android.ad.detail.advertiser.presentation.ContactAdvertiserActivity
import it.mivenia.android.ad.detail.presentation.AdDetailFragment
import it.mivenia.android.ad.telviro.presentation.TelviRoActivity
import it.mivenia.android.ad.collection.presentation.AdsListActivity
import it.mivenia.android.ad.collection.presentation.AdsListContainerFragment
import profile.ProfileNavigator
import it.mivenia.android.ad.collection.presentation.AdsListFragment
import it.mivenia.android.agency.presentation.ObneVanActivity
import it.mivenia.android.agency.presentation.AgencyDetailFragment
import it.mivenia.android.agency.presentation.info.detail.AgencyScheduleDetailActivity
import obnevan.AgencyScheduleFragment
import java.net.HttpURLConnection
import java.net.URL
import lu.lorbevan.android.R
import lu.lorbevan.android.TestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AdListsJobsTest {
    /**
     * Backend started anew for each test in setUp; its baseUrl() is the root that get() builds
     * request URLs from.
     */
    private lateinit var server: BackendServer

    @Before fun setUp() {
        // Each flag is switched on so the contact, messaging, agency and sync features that these
        // tests reach are present.
        server = TestHost.start(mapOf("isLoginEnabled" to true, "isRemoteSyncEnabled" to true, "isMessagesEnabled" to true, "areAgencyServicesVisible" to true,
            "isPhoneVerificationEnabled" to true))
    }

    /**
     * Must log in before calling get(), since get() reads the current user's token and fails with
     * no user.
     */
    @Test fun contactFormFromTheDetailSendsTheMessageToTheAgency() {
        val main = TestHost.launchFromStart(MainActivity::class.java)
        login()
        val detail = TestHost.openResult(luxembourg(main), "100002")
        val fragment = detailFragment(detail)
        // The message button is clicked only once it is shown, because the detail binds its
        // contact buttons after the ad has loaded.
        waitFor { fragment.binding.detailContactButtons.findViewById<View>(R.id.button_ad_detail_message_advertiser).isShown }
        fragment.binding.detailContactButtons.findViewById<View>(R.id.button_ad_detail_message_advertiser).performClick()
        val contact = follow(detail, ContactAdvertiserActivity::class.java)
        val form = contact.supportFragmentManager.fragments.filterIsInstance<AdvertiserContactFragment>().single()
        form.binding.messageEditText.setText("Is the office free from June?")
        form.binding.buttonFeedbackSend.performClick()
        // Finishing the contact activity is the sign that the send went through; the thread list
        // fetched next must then hold the typed text.
        waitFor { contact.isFinishing }
        assertTrue(contact.isFinishing)
        // Checks the raw JSON text for the serialized field, so the match depends on the exact key
        // and quoting.
        assertTrue(get("b2c/v1/messaging/threads").contains("\"textPlain\":\"Is the office free from June?\""))

        // By phone: the agency's two numbers are offered in the call sheet.
        fragment.binding.detailContactButtons.findViewById<View>(R.id.button_ad_detail_call_advertiser).performClick()
        // follow() consumes the next started intent, so this picks up the call screen and not the
        // message form opened earlier.
        val call = follow(detail, CallAgencyActivity::class.java)
        assertTrue(texts(call.window.decorView).containsAll(listOf("+352 26 11 22 33", "+352 691 11 22 33")))
    }

    @Test fun bookingAVisitContinuesIntoTheContactFormAndTakesTheSlot() {
        val main = TestHost.launchFromStart(MainActivity::class.java)
        login()
        val results = luxembourg(main)
        val detail = TestHost.openResult(results, "100002")
        val buttons = detailFragment(detail).binding.detailContactButtons
        waitFor { buttons.findViewById<View>(R.id.button_ad_detail_book_visit).isShown }
        buttons.findViewById<View>(R.id.button_ad_detail_book_visit).performClick()
        val booking = follow(detail, TelviRoActivity::class.java)
        val dates = booking.findViewById<RecyclerView>(R.id.recycle_view_book_visit_dates)
        // More than two dates must be loaded before position 1 (the second date) is clicked; the
        // !! relies on that row being laid out.
        waitFor { (dates.adapter?.itemCount ?: 0) > 2 }
        dates.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // One box per hour of the chosen day (the agency's six visit hours), not one per hour of each day.
        val hours = texts(booking.findViewById(R.id.recycle_view_book_visit_time_slots)).filter { it.contains(":") }
        assertEquals(listOf("09:00", "10:00", "11:00", "14:00", "15:00", "16:00"), hours)
        booking.findViewById<View>(R.id.button_book_visit_continue).performClick()
        // Idling lets the fragment transaction started by Continue commit, so the contact form can
        // be found next.
        ShadowLooper.idleMainLooper()
        val form = booking.supportFragmentManager.fragments.filterIsInstance<AdvertiserContactFragment>().single()
        form.binding.buttonFeedbackSend.performClick()
        waitFor { booking.isFinishing }
        assertTrue(booking.isFinishing)
        // The second day's first hour is now taken at the agency.
        val days = JsonParser.parseString(get("b2c/v1/agencies/501/visit-booking-info")).asJsonObject.getAsJsonArray("dates")
        // Takes the second date's first two slots: [false, true] means its first hour is no longer
        // active and the next one still is.
        assertEquals(listOf(false, true), days[1].asJsonObject.getAsJsonArray("slots").map { it.asJsonObject["active"].asBoolean }.take(2))

        // Asked again, the ad opens the visit request's thread (contact through the existing thread).
        val again = TestHost.openResult(results, "100002")
        val visit = detailFragment(again).binding.detailContactButtons.findViewById<View>(R.id.button_ad_detail_book_visit)
        waitFor { visit.isShown }
        visit.performClick()
        val thread = follow(again, ContactAdvertiserViaMessagingActivity::class.java)
        ShadowLooper.idleMainLooper()
        // Turns the localized string into a pattern by replacing each positional placeholder, such
        // as %1$s or %2$s, with .+ so any date and time match.
        val sent = Regex(thread.getString(R.string._hai_inviato_una_richiesta_di_visita_il_p1s_alle_p2s).replace(Regex("%\\d\\\$s"), ".+"))
        assertTrue(thread.findViewById<TextView>(R.id.last_message_description).text.toString().matches(sent))
    }

    @Test fun agencyPageListsItsAdsAndOpensItsOpeningHours() {
        val main = TestHost.launchFromStart(MainActivity::class.java)
        // No login here: the agency page and its ads are checked as a guest.
        val detail = TestHost.openResult(luxembourg(main), "100002")
        val agencyCard = detailFragment(detail).binding.detailContent.detailAgency.binding.detailAgencyContainer
        // The agency card becomes enabled only once the agency data has arrived; clicking earlier
        // would start nothing.
        waitFor { agencyCard.isEnabled }
        agencyCard.performClick()
        val agency = follow(detail, ObneVanActivity::class.java)
        // The agency page is registered under the tag AdDetailActivity, so it is looked up by that
        // tag.
        val page = agency.supportFragmentManager.findFragmentByTag("AdDetailActivity") as AgencyDetailFragment
        val ads = page.binding.agencyAdListView.adsView
        // Waits for both the ad list and the tabs, since selecting the last tab below needs more
        // than one tab present.
        waitFor { (ads.adapter?.itemCount ?: 0) > 0 && page.binding.obneVanTabs.tabCount > 1 }
        // The expected count comes from the stub data file itself, so adding listings for agency
        // 501 there keeps the test in step.
        assertEquals(listingsOfAgency("501"), ads.adapter!!.itemCount)
        // Selects the last tab, where AgencyScheduleFragment is then looked up once the looper has
        // run.
        page.binding.obneVanTabs.getTabAt(page.binding.obneVanTabs.tabCount - 1)!!.select()
        ShadowLooper.idleMainLooper()
        val hours = page.childFragmentManager.fragments.filterIsInstance<AgencyScheduleFragment>().single()
        hours.requireView().findViewById<View>(R.id.agency_schedule_container).performClick()
        val week = follow(agency, AgencyScheduleDetailActivity::class.java)
        val days = week.findViewById<RecyclerView>(R.id.agency_schedule_detail_list)
        ShadowLooper.idleMainLooper()
        // Seven rows, one for each day of the week; the first row must show the morning hours
        // 09:00-12:00.
        assertEquals(7, days.adapter!!.itemCount)
        assertTrue(texts(days.getChildAt(0)).any { it.contains("09:00-12:00") })
    }

    /** A results card's "Invia messaggio" (its contact row, shown with isContactEnabled) opens the message form for its ad. */
    @Test fun aResultsCardsMessageButtonOpensTheMessageForm() {
        // Restarts the backend with only isContactEnabled set, which shows the contact row on
        // results cards.
        TestHost.start(mapOf("isContactEnabled" to true))
        val main = TestHost.launchFromStart(MainActivity::class.java)
        val list = luxembourg(main).binding.searchBottomSheet.adListView.binding.adsView
        // TestHost.waitFor returns the first non-null value, so the button is obtained only once
        // the first row exists and the button is shown.
        val message = TestHost.waitFor { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<MaterialButton>(R.id.button_ad_list_message)?.takeIf { it.isShown } }
        assertEquals("Invia messaggio", message.text.toString())
        message.performClick()
        val form = follow(main, ContactAdvertiserActivity::class.java).supportFragmentManager.fragments.filterIsInstance<AdvertiserContactFragment>().single()
        // A form opened from a results card comes pre-filled with the app's default interest
        // message.
        assertEquals(main.getString(R.string._mi_interessa_questo_immobile_vorrei_avere_maggiori_informazioni), form.binding.messageEditText.text.toString())
    }

    /** The agency page's own contact bar: "Chiama" dials the agency's number, and its message reaches the agency's agent as a thread. */
    @Test fun theAgencyPagesCallAndMessageReachTheAgency() {
        val main = TestHost.launchFromStart(MainActivity::class.java)
        login()
        val detail = TestHost.openResult(luxembourg(main), "100002")
        val agencyCard = detailFragment(detail).binding.detailContent.detailAgency.binding.detailAgencyContainer
        waitFor { agencyCard.isEnabled }
        agencyCard.performClick()
        val agency = follow(detail, ObneVanActivity::class.java)
        val bar = agency.findViewById<View>(R.id.obne_van_contact)
        // The bar is bound to the agency once its visit button (shown by the layout) is hidden.
        waitFor { bar.findViewById<View>(R.id.button_ad_list_call).isShown && !bar.findViewById<View>(R.id.button_ad_list_book_visit).isShown }
        shadowOf(agency.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)   // a phone
        bar.findViewById<View>(R.id.button_ad_list_call).performClick()
        // Compares action and data as one pair, so a mismatch in either shows both values in the
        // failure.
        with(TestHost.waitFor { shadowOf(agency).nextStartedActivity }) { assertEquals(Intent.ACTION_DIAL to "tel:+352 26 11 22 33", action to dataString) }

        bar.findViewById<View>(R.id.button_ad_list_message).performClick()
        val contact = follow(agency, ContactAdvertiserActivity::class.java)
        val form = contact.supportFragmentManager.fragments.filterIsInstance<AdvertiserContactFragment>().single()
        form.binding.messageEditText.setText("Do you also manage rentals?")
        form.binding.buttonFeedbackSend.performClick()
        waitFor { contact.isFinishing }
        // single fails if no thread, or more than one, holds the sent text, so each run expects a
        // fresh backend.
        val thread = JsonParser.parseString(get("b2c/v1/messaging/threads")).asJsonObject["results"].asJsonArray.single { "Do you also manage rentals?" in it.toString() }
        // The thread must include the participant with uuid u-agent, which is how the message is
        // seen to reach the agency's agent.
        assertTrue("\"uuid\":\"u-agent\"" in thread.asJsonObject["participants"].toString())
    }

    @Test fun hiddenAdsListRestoresAnAdAndUndoesTheRestore() {
        val main = TestHost.launchFromStart(MainActivity::class.java)
        login()
        val results = TestHost.showResults(main, TestHost.searchPlace(main, "Differ", "Differdange \u2022 Esch-sur-Alzette"))
        // Baseline count of visible listings; each hide lowers it by one and each restore raises
        // it by one.
        val all = visibleOnBackend()
        // Three hidden ads: the screen shows two rows, and the third comes into view (its gallery laid out for the
        // first time while the list still has the restored row's place) when the first is restored.
        for ((i, id) in listOf("100021", "100024", "100027").withIndex()) {
            val detail = TestHost.openResult(results, id)
            waitFor { detailFragment(detail).binding.detailContent.detailDescription.binding.detailDescriptionText.textView.text.isNotEmpty() }
            shadowOf(detail).clickMenuItem(R.id.detail_menu_dislike)
            // After hiding the i-th ad the backend count must be all - i - 1; with all = 30 that
            // is 29, 28, then 27.
            waitFor { visibleOnBackend() == all - i - 1 }
        }
        ProfileNavigator.openBlacklistedAds(main)
        val hidden = follow(main, AdsListActivity::class.java)
        val container = hidden.supportFragmentManager.fragments.filterIsInstance<AdsListContainerFragment>().single()
        // The list lives in a child fragment of the container, found by its AdsListFragment tag.
        val ads = (container.childFragmentManager.findFragmentByTag("AdsListFragment") as AdsListFragment).binding.adListView.adsView
        waitFor { (ads.adapter?.itemCount ?: 0) > 0 }
        assertEquals(3, ads.adapter!!.itemCount)
        assertTrue(row(ads, 0).findViewById<MaterialButton>(R.id.blacklist_view).isChecked)   // a hidden card's toggle is on
        // Restoring row 0 turns its toggle off, which should lift the count to all - 2 and leave
        // two rows.
        row(ads, 0).findViewById<View>(R.id.blacklist_view).performClick()
        waitFor { visibleOnBackend() == all - 2 && ads.adapter!!.itemCount == 2 }
        // The list is newest hidden first: row 0 was 100027, so restoring it leaves 100024 then
        // 100021.
        assertEquals(listOf("100024", "100021"), (ads.adapter as AdAdapter).currentList.map { (it as AdAdapter.Item.Ad).model.id })
        waitFor { hidden.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action) != null }
        // The snackbar's Undo hides the restored ad again, bringing the count back to all - 3 and
        // the rows back to three.
        hidden.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        waitFor { visibleOnBackend() == all - 3 && ads.adapter!!.itemCount == 3 }
        assertEquals(3, ads.adapter!!.itemCount)
        assertEquals(all - 3, visibleOnBackend())
        // Once the last is restored, the list shows its empty state's words.
        for (left in 2 downTo 0) { ads.scrollToPosition(0); row(ads, 0).findViewById<View>(R.id.blacklist_view).performClick(); waitFor { ads.adapter!!.itemCount == left } }
        // The empty view is a sibling of the list, so it is looked up from the list's parent.
        val empty = (ads.parent as View).findViewById<View>(R.id.empty_view)
        waitFor { empty.isShown }
        assertTrue(texts(empty).contains(hidden.getString(R.string._nessun_annuncio_nascosto)))
    }

    @Test fun anAdHiddenFromTheResultsListIsShownAgainByTheSnackbarsUndo() {
        val main = TestHost.launchFromStart(MainActivity::class.java)
        login()
        val results = luxembourg(main)
        val all = visibleOnBackend()
        val list = results.binding.searchBottomSheet.adListView.binding.adsView
        // Waits until the adapter holds at least one ad item, since the list can also hold items
        // of other kinds.
        waitFor { (list.adapter as AdAdapter).currentList.any { it is AdAdapter.Item.Ad } }
        waitFor { results.viewModel.isLoggedIn() }   // the results have read the logged-in user
        // Lays the screen out so the list creates view holders; without it
        // findViewHolderForAdapterPosition gives null and the !! throws.
        TestHost.layOut(main)
        // Uses the index of the first ad item, skipping any non-ad items ahead of it.
        list.findViewHolderForAdapterPosition((list.adapter as AdAdapter).currentList.indexOfFirst { it is AdAdapter.Item.Ad })!!
            .itemView.findViewById<View>(R.id.blacklist_view).performClick()
        waitFor { visibleOnBackend() == all - 1 }
        // The Undo action of the snackbar restores the hidden ad, so the count returns to the
        // baseline.
        TestHost.waitFor { main.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action) }.performClick()
        waitFor { visibleOnBackend() == all }
        assertEquals(all, visibleOnBackend())
    }

    @Test fun recentAdsFromTheHomePageAreAllDeleted() {
        val main = TestHost.launchFromStart(MainActivity::class.java)
        // Opening a detail and waiting for its description records the ad among the recent ones
        // shown on the home page.
        val detail = TestHost.openResult(luxembourg(main), "100003")
        waitFor { detailFragment(detail).binding.detailContent.detailDescription.binding.detailDescriptionText.textView.text.isNotEmpty() }
        main.onBackPressedDispatcher.onBackPressed()   // from the results back to the home page
        ShadowLooper.idleMainLooper()
        val ads = TestHost.deleteAllRecentAds(main)
        // After deleting all recent ads the home page list must be empty.
        assertEquals(0, ads.adapter!!.itemCount)
    }

    @Test fun savedAdsInTheFavouritesTabAreSortedCheapestFirst() {
        val main = TestHost.launchFromStart(MainActivity::class.java)
        login()
        val results = luxembourg(main)
        for (id in listOf("100002", "100003", "100006")) {   // 1,106,000, 432,000 and 868,000 EUR
            val detail = TestHost.openResult(results, id)
            waitFor { detailFragment(detail).binding.detailContent.detailDescription.binding.detailDescriptionText.textView.text.isNotEmpty() }
            shadowOf(detail).clickMenuItem(R.id.detail_menu_like)
            // Polls the backend's detail for the ad until it reports saved as 1, so each like is
            // stored before the next one.
            waitFor { get("mobile.json?serviceAction=detail&id=$id").contains("\"saved\":\"1\"") }
        }
        val container = favourites(main)
        val ads = (container.childFragmentManager.findFragmentByTag("AdsListFragment") as AdsListFragment).binding.adListView.adsView
        // All three saved ads must be in the favourites list before sorting.
        waitFor { ads.adapter?.itemCount == 3 }
        TestHost.layOut(main)   // the tab's list fills its page: its rows are laid out
        // Row heights above zero show the rows really are laid out before the sort is applied.
        assertTrue(ads.height > 0 && ads.getChildAt(0).height > 0)
        container.requireView().findViewById<View>(R.id.button_sort).performClick()
        var request: Intent? = null
        // Captures the picker's intent through also, so the wait ends as soon as an intent has
        // been started.
        waitFor { shadowOf(main).nextStartedActivity?.also { request = it } != null }
        // The picker activity is built by hand from the captured intent, so its result can be
        // handed back to main below.
        val picker = Robolectric.buildActivity(PickerActivity::class.java, request).setup().get()
        ShadowLooper.idleMainLooper()
        val dialog = picker.supportFragmentManager.fragments.filterIsInstance<PickerDialogFragment>().single()
        // OF5 is the cheapest first.
        dialog.viewModel.onConfirmClick(dialog.viewModel.uiState.value.firstPickerState.items.single { it.id == "OF5" }, null)
        waitFor { picker.isFinishing }
        // Feeds the picker's result code and intent back to main under the original request, as if
        // it had returned by itself.
        shadowOf(main).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // Keeps only the digits of each displayed price, so a text such as 432.000 € becomes
        // 432000.
        val prices = { (ads.adapter as AdAdapter).currentList.filterIsInstance<AdAdapter.Item.Ad>().map { it.model.price.filter(Char::isDigit).toLong() } }
        // The expected order is cheapest first: 432000 (100003), 868000 (100006), 1106000
        // (100002).
        waitFor { prices() == listOf(432000L, 868000L, 1106000L) }
        assertEquals(listOf(432000L, 868000L, 1106000L), prices())
    }

    /** A guest saving an ad logs in first; the ad is then saved for the user, and the sync after login brings the user's saved ads. */
    @Test fun aGuestSavingAnAdLogsInAndTheSyncBringsTheUsersSavedAds() {
        // WorkManager runs work in the app's main process, started afresh (as in SyncJobsTest).
        RuntimeEnvironment.getApplication().applicationInfo.let { it.processName = it.packageName }
        // Clears WorkManagerImpl's two static instance fields by reflection, so the next
        // WorkManager.getInstance call builds a new one for this run.
        for (name in listOf("sDefaultInstance", "sDelegatedInstance")) WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        // No login: the user starts as a guest, so liking an ad must lead to the login screen.
        TestHost.startAfresh()
        val main = TestHost.launchFromStart(MainActivity::class.java)
        val detail = TestHost.openResult(luxembourg(main), "100002")
        waitFor { detailFragment(detail).binding.detailContent.detailDescription.binding.detailDescriptionText.textView.text.isNotEmpty() }
        shadowOf(detail).clickMenuItem(R.id.detail_menu_like)
        ShadowLooper.idleMainLooper()
        // The like, made as a guest, starts the login screen; its intent is kept so the result can
        // be returned to the detail later.
        val request = shadowOf(detail).nextStartedActivity
        val login = Robolectric.buildActivity(LoginActivity::class.java, request).setup().get()
        login.findViewById<View>(R.id.custom_sign_in_button).performClick()
        ShadowLooper.idleMainLooper()
        // Google's sign-in answers with marc's account (who saved 100005 before, data.json), its ID token naming his email.
        val idToken = "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString("""{"email":"marc@example.lu"}""".toByteArray()) + ".sig"
        val account = GoogleSignInAccount.zaa("g-2", idToken, "marc@example.lu", "Marc", "Marc", "Weber", null, Long.MAX_VALUE / 1000, "g-2", emptySet<Scope>())
        // Answers the sign-in activity that the login screen started, with RESULT_OK and the
        // account under the extra googleSignInAccount.
        shadowOf(login).receiveResult(shadowOf(login).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        // The state of the latest run of the unique work named sync, or null if it has never been
        // enqueued.
        val sync = { WorkManager.getInstance(main).getWorkInfosForUniqueWork("sync").get().lastOrNull()?.state }
        // Both must hold: login has finished and the post-login sync has succeeded.
        waitFor { login.isFinishing && sync() == WorkInfo.State.SUCCEEDED }
        // Returns the login result to the detail under its original request, which lets the
        // pending save go ahead for the user.
        shadowOf(detail).receiveResult(request, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        waitFor { get("mobile.json?serviceAction=detail&id=100002").contains("\"saved\":\"1\"") }
        val list = (favourites(main).childFragmentManager.findFragmentByTag("AdsListFragment") as AdsListFragment).binding.adListView.adsView
        val ids = { (list.adapter as AdAdapter?)?.currentList?.filterIsInstance<AdAdapter.Item.Ad>()?.map { it.model.id }?.toSet() }
        // The favourites must hold the ad just saved, 100002, plus 100005, which the user had
        // saved before and which the sync brought in.
        waitFor { ids() == setOf("100002", "100005") }
        assertEquals(setOf("100002", "100005"), ids())
    }

    /** The sync banner of a list: its close button calls the listener that its host sets. */
    @Test fun theSyncBannersCloseButtonCallsItsListener() {
        val main = TestHost.launchFromStart(MainActivity::class.java)
        val banner = SyncAdsView(main)
        // Counts calls, so exactly one click must give exactly one call.
        var closed = 0
        banner.setOnCloseClickListener(object : SyncAdsView.OnCloseClickListener { override fun onCloseClick() { closed++ } })
        banner.findViewById<View>(R.id.btn_close).performClick()
        assertEquals(1, closed)
    }

    /** Awaiting a stream of several ads gives its first and stops the stream there. */
    @Test fun awaitingAStreamOfSeveralAdsGivesTheFirst() {
        var sent = 0
        // doOnNext counts every item the stream emits before awaitSingle stops it.
        val first = runBlocking { Observable.from(listOf("100002", "100003", "100006")).doOnNext { sent++ }.awaitSingle() }
        // One emission and the first id show that awaitSingle took the first item and stopped the
        // stream there.
        assertEquals("100002" to 1, first to sent)
    }

    /** The ads repository's detail parameters: a request's parameters come back with its first page's. */
    @Test fun theAdDetailParametersOfARequestAreGiven() {
        val main = TestHost.launchFromStart(MainActivity::class.java)
        val params = EnvironmentHelperFactory.create(main).getAdDetails(mapOf("idContratto" to "1"))
            .timeout(10, TimeUnit.SECONDS).toBlocking().first()
        // The request's own idContratto is echoed back, and start is 0 for the first page.
        assertEquals("1" to "0", params["idContratto"] to params["start"])
    }

    /** The saved ads' list, in the favourites tab. */
    private fun favourites(main: MainActivity): AdsListContainerFragment {
        main.findViewById<View>(R.id.tab_favourite).performClick()
        // Idling lets the tab switch commit its fragments before they are looked up.
        ShadowLooper.idleMainLooper()
        val tabs = main.supportFragmentManager.findFragmentById(R.id.container) as TabsFragment
        // Takes the first AdsListContainerFragment among the tabs' children if more than one is
        // present.
        return tabs.childFragmentManager.fragments.filterIsInstance<AdsListContainerFragment>().first()
    }

    /** The results of a new search of homes on sale in Luxembourg city, started from the home page's place search. */
    private fun luxembourg(main: MainActivity) = TestHost.showResults(main, TestHost.searchPlace(main))

    /**
     * The ad detail is registered under the tag AdDetailActivity, both in the detail screen and in
     * the agency screen.
     */
    private fun detailFragment(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentByTag("AdDetailActivity") as AdDetailFragment

    /** Opens the screen that [from] started, checking it is [expected]. */
    private fun <T : FragmentActivity> follow(from: FragmentActivity, expected: Class<T>): T {
        // Polls until the shadow reports a started intent; reading it removes it from the queue,
        // so each intent is followed only once.
        val next = TestHost.waitFor { shadowOf(from).nextStartedActivity }
        assertEquals(expected.name, next.component?.className)
        // Builds and sets up the expected activity from that intent, taking it through create,
        // start and resume.
        return Robolectric.buildActivity(expected, next).setup().get()
    }

    /** Logs in through the app's own profile repository, as its email login does. */
    private fun login() {
        // Uses a fixed test account and device id; the blocking first() waits until the login
        // request has finished.
        UserProviders.createProfileRepository(RuntimeEnvironment.getApplication())
            .getByParamsSync(LoginFormModel("anna@example.lu", "anna1234", "test-device"), false)
            .toBlocking().first()
    }

    /** The list's row at [position], laid out as the screen would show it (the list fills the window). */
    private fun row(list: RecyclerView, position: Int): View {
        val screen = list.rootView
        // Measures and lays the list out at the full window size, so the RecyclerView binds rows
        // before the holder is looked up; the !! fails if the position is still off-screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(screen.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(screen.height, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, screen.width, screen.height)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Collects texts depth-first in child order; edit fields count, being TextViews, and other
     * non-group views give nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** How many listings the backend shows the logged-in user (the hidden ones left out). */
    private fun visibleOnBackend() = JsonParser.parseString(get("b2c/v1/properties/count")).asJsonObject["count"].asInt

    /** How many listings the data set gives the agency. */
    private fun listingsOfAgency(id: String) =
        JsonParser.parseString(java.io.File("stubs/backend/data.json").readText()).asJsonObject.getAsJsonArray("listings")
            .count { it.asJsonObject["agencyId"].asString == id }

    /** What the backend answers the logged-in user at [path]. */
    private fun get(path: String): String {
        // Throws if no user is logged in, because currentUser is unwrapped with !!.
        val token = UserProviders.createUserManager(RuntimeEnvironment.getApplication()).currentUser!!.token
        val connection = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer $token")
        // Reads the whole body; an error status makes HttpURLConnection throw when inputStream is
        // read.
        return connection.inputStream.bufferedReader().readText()
    }

    /**
     * Tries the condition up to 100 times, idling the looper and sleeping 50 ms between tries
     * (about 5 s in all); it returns without failing, so the caller's assertion reports a
     * condition that never became true.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(100) {
            if (done()) return
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }
}

