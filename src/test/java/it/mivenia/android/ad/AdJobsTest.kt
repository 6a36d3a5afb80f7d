/*
 * Robolectric tests that drive the ad detail screen through the app, against the backend server
 * that `TestHost` starts before each test. Most tests launch `MainActivity`, open one ad from a
 * results list through `openDetail`, and find its `AdDetailFragment` by tag. They then poll with
 * `waitFor` until the asynchronous content is on screen, click views, and check the next screen
 * with `started`, which builds that activity from the intent the previous screen recorded. Backend
 * state is read over HTTP with the logged-in user's bearer token, and the app's local copy is read
 * through `storedDetail`. `login` must run before `savedOnBackend` or `listedOnBackend`, because
 * both of them dereference the current user with `!!`.
 */
package it.mivenia.android.ad

import ad.list.adapters.FeaturesTableAdapter
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.SystemClock
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.allViews
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.map3.MapStandIn
import app.session.api.UserProviders
import auth.LoginFormModel
import backend.BackendServer
import environment.EnvironmentHelperFactory
import it.mivenia.android.MainActivity
import it.mivenia.android.search.results.presentation.SearchResultsFragment
import it.mivenia.android.ad.detail.description.presentation.MoreDescriptionActivity
import it.mivenia.android.ad.detail.domain.model.Feature
import it.mivenia.android.ad.detail.domain.model.Opt
import it.mivenia.android.ad.detail.advertiser.presentation.ContactAdvertiserActivity
import it.mivenia.android.ad.detail.map.presentation.AdDetailMapActivity
import it.mivenia.android.ad.detail.map.presentation.AdMapSectionView
import it.mivenia.android.ad.detail.notes.presentation.NoteActivity
import it.mivenia.android.ad.detail.notes.presentation.NoteFragment
import it.mivenia.android.ad.detail.presentation.AdDetailActivity
import it.mivenia.android.ad.detail.presentation.AdDetailFragment
import it.mivenia.android.ad.detail.report.presentation.AdReportErrorActivity
import it.mivenia.android.ad.detail.surface.presentation.SurfaceActivity
import it.mivenia.android.ad.telviro.presentation.TelviRoActivity
import it.mivenia.android.agency.presentation.ObneVanActivity
import it.mivenia.android.agency.presentation.map.AgencyMapActivity
import it.mivenia.android.agency.presentation.map.AgencyMapFragment
import it.mivenia.android.domain.Result
import it.mivenia.android.media.presentation.MediaActivity
import it.mivenia.android.media.presentation.MediaFragment
import it.mivenia.android.widget.ImmoCheckBox
import it.mivenia.android.widget.TouchImageView
import it.mivenia.android.mobileservices.maps.model.LatLng
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import media.youtube.YoutubeVideoFragment
import lu.lorbevan.android.R
import lu.lorbevan.android.TestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Runs on the JVM with Robolectric's shadowed Android framework, so activities are built, clicked
 * and idled in-process rather than on a device.
 */
@RunWith(RobolectricTestRunner::class)
class AdJobsTest {
    /**
     * Assigned in `setUp` before every test. Only `reports()` and `baseUrl()` are read from it, by
     * the error-report test and the two backend helpers.
     */
    private lateinit var server: BackendServer

    @Before fun setUp() {
        // The flag names are passed to `TestHost` as they stand. A test that needs another flag
        // calls `TestHost.start` again with its own map, as the visit-booking test does.
        server = TestHost.start(mapOf("isLoginEnabled" to true, "isRemoteSyncEnabled" to true, "areAgencyServicesVisible" to true,
            "fileProviderAuthority" to "lu.lorbevan.android.fileprovider", "isPhoneVerificationEnabled" to true))
    }


    @Test fun adDetailShowsTheBackendsListingAndSavesItAsFavourite() {
        val main = TestHost.launchFromStart(MainActivity::class.java)
        // Logs in before the ad is opened, so the like below is made as that user, and
        // `savedOnBackend` has a current user whose token it can send.
        login()
        val detail = openDetail(main, "100009")
        val content = detailFragment(detail).binding.detailContent
        // The summary and description arrive asynchronously. The non-empty description text is the
        // sign that the assertions below have loaded content to read.
        waitFor { content.detailDescription.binding.detailDescriptionText.textView.text.isNotEmpty() }
        assertEquals("Maison", content.detailSummary.findViewById<TextView>(R.id.typology_view).text.toString())
        assertEquals("€ 1,443,000", content.detailSummary.findViewById<TextView>(R.id.price_view).text.toString())
        assertEquals("67 Boulevard Royal", content.detailSummary.findViewById<TextView>(R.id.address_view).text.toString())
        assertEquals("Maison of 142 m2 with 5 rooms at Boulevard Royal, Luxembourg.",
            content.detailDescription.binding.detailDescriptionText.textView.text.toString())

        shadowOf(detail).clickMenuItem(R.id.detail_menu_like)
        // `waitFor` returns silently when its 100 tries run out, so the assertion on the next line
        // repeats the check to make a timeout fail the test.
        waitFor { savedOnBackend("100009") }
        assertTrue(savedOnBackend("100009"))
    }

    /** 100003 is a new build, which the app opens from the results as a listing of its own. */
    @Test fun fullDescriptionTranslatesAndTheSurfaceBreakdownOpens() {
        val detail = openDetail(TestHost.launchFromStart(MainActivity::class.java), "100003")
        val content = detailFragment(detail).binding.detailContent
        val description = content.detailDescription.binding
        waitFor { description.detailDescriptionText.textView.text.isNotEmpty() }
        assertEquals(View.VISIBLE, content.detailDescriptionContainer.visibility)
        assertEquals("Studio de 34 m2 avec 1 pieces, Avenue John F. Kennedy, Luxembourg.", description.detailDescriptionText.textView.text.toString())

        // The translated text replaces the original in the same `TextView`, which is why the wait
        // below matches on its new prefix rather than on a change of view.
        description.translationButton.performClick()
        waitFor { description.detailDescriptionText.textView.text.startsWith("Studio of") }
        // `started` consumes the intent recorded by this click and fails unless it targets
        // `MoreDescriptionActivity`.
        description.detailDescriptionText.binding.readAllViewButton.performClick()
        val more = started(detail, MoreDescriptionActivity::class.java)
        assertEquals("Studio of 34 m2 with 1 rooms at Avenue John F. Kennedy, Luxembourg.",
            more.findViewById<TextView>(R.id.detail_more_desc_text).text.toString())

        content.detailTechnicalSections.findViewById<View>(R.id.detail_features_action).performClick()
        val surfaces = started(detail, SurfaceActivity::class.java).findViewById<RecyclerView>(R.id.surfaces_view)
        // `getChildAt` only sees rows the `RecyclerView` has laid out, so this relies on the first
        // three surfaces being on screen in the freshly built activity.
        assertEquals(listOf("Living room", "Kitchen", "Bathroom"),
            (0 until 3).map { surfaces.getChildAt(it).findViewById<TextView>(R.id.consistency_view).text.toString() })
    }

    /** 100003's surface breakdown ends with its total under the rooms. */
    @Test fun theSurfaceBreakdownEndsWithTheTotalSurface() {
        val detail = openDetail(TestHost.launchFromStart(MainActivity::class.java), "100003")
        val sections = detailFragment(detail).binding.detailContent.detailTechnicalSections
        waitFor { sections.findViewById<View>(R.id.detail_features_action) != null }
        sections.findViewById<View>(R.id.detail_features_action).performClick()
        val surfaces = started(detail, SurfaceActivity::class.java).findViewById<RecyclerView>(R.id.surfaces_view)
        // Scrolls to the last adapter position so that row is bound and attached. Without this,
        // `texts` could not find it, because it reads only attached children.
        surfaces.scrollToPosition(surfaces.adapter!!.itemCount - 1)
        // The scroll takes effect on a later layout pass, so the looper is idled by `waitFor`
        // until the total row shows up among the children.
        waitFor { texts(surfaces).contains("Total surface") }
        assertTrue(texts(surfaces).containsAll(listOf("Total surface", "34 m²")))
    }

    /** No view builds the detail's feature table yet: a feature whose only option is bold keeps its value readable there. */
    @Test fun aFeatureValueWithOnlyABoldOptionStaysVisible() {
        // A themed context, so that views inflated by the adapter can resolve the app theme's
        // attributes.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppBaseTheme)
        // A single feature row whose only option is `Opt("bold", "1")`, built directly in the
        // adapter's `items`.
        val adapter = FeaturesTableAdapter().apply { items.add(listOf(Feature(listOf(Opt("bold", "1")), "lift", "Yes", "Lift"))) }
        // A null `convertView` makes the adapter create the row's view from scratch. The value is
        // picked out as the `TextView` whose text is exactly "Yes".
        val value = adapter.getView(0, null, FrameLayout(context)).allViews.filterIsInstance<TextView>().first { it.text.toString() == "Yes" }
        // An alpha above zero means the value is not drawn in a fully transparent colour.
        assertTrue(Color.alpha(value.currentTextColor) > 0)
    }

    @Test fun theAdAndItsAgencysOfficeAreShownOnMaps() {
        // `ettelbruck` replaces the default Luxembourg city results, because ad 100035 is only
        // listed after the map is moved there.
        val detail = openDetail(TestHost.launchFromStart(MainActivity::class.java), "100035", ::ettelbruck)
        val content = detailFragment(detail).binding.detailContent
        // Waits for both the map and the agency card, since the two clicks below need each of them
        // to be ready.
        waitFor { content.detailMap.map != null && content.detailAgency.binding.agencyDetailArrow.visibility == View.VISIBLE }
        content.detailMap.binding.btnExpandMap.performClick()
        val adMap = started(detail, AdDetailMapActivity::class.java).findViewById<AdMapSectionView>(R.id.ad_detail_map)
        waitFor { adMap.map != null }
        // In tests the map is a `MapStandIn`, whose marker positions can be compared directly with
        // the ad's coordinates.
        assertEquals(listOf(LatLng(49.85308, 6.09595)), (adMap.map as MapStandIn).markers.map { it.position })

        content.detailAgency.binding.detailAgencyContainer.performClick()
        val office = started(detail, AgencyMapActivity::class.java)
        // `first` throws if the activity holds no `AgencyMapFragment`, which fails the test before
        // the map wait.
        val officeMap = office.supportFragmentManager.fragments.first { it is AgencyMapFragment } as AgencyMapFragment
        waitFor { officeMap.mapHandle != null }
        assertEquals("14 Esplanade, Diekirch", office.findViewById<TextView>(R.id.agency_map_address).text.toString())
        // The office's centre is the same point the directions test expects in its geo URI.
        assertEquals(LatLng(49.8686, 6.1597), (officeMap.mapHandle as MapStandIn).center.position)
    }

    /** The agency map's directions button opens a maps app at the office, not the phone. */
    @Test fun theAgencyMapsDirectionsButtonOpensTheOfficeInAMapsApp() {
        val detail = openDetail(TestHost.launchFromStart(MainActivity::class.java), "100035", ::ettelbruck)
        val agency = detailFragment(detail).binding.detailContent.detailAgency.binding
        waitFor { agency.agencyDetailArrow.visibility == View.VISIBLE }
        agency.detailAgencyContainer.performClick()
        val office = started(detail, AgencyMapActivity::class.java)
        office.findViewById<View>(R.id.btn_direction).performClick()
        // `TestHost.waitFor` hands back the first non-null value the block returns.
        // `nextStartedActivity` also removes the intent from the shadow's queue.
        val directions = TestHost.waitFor { shadowOf(office).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, directions.action)
        // The geo URI carries the office coordinates twice, as the position and as the query,
        // matching the centre asserted in the previous test.
        assertEquals("geo:49.8686,6.1597?q=49.8686,6.1597", directions.dataString)
    }

    @Test fun theDetailsOwnMapSectionShowsTheAdsPlaceAndATapOnItOpensTheMap() {
        val detail = openDetail(TestHost.launchFromStart(MainActivity::class.java), "100035", ::ettelbruck)
        val section = detailFragment(detail).binding.detailContent.detailMap
        waitFor { section.map != null }
        val map = section.map as MapStandIn
        assertEquals(listOf(LatLng(49.85308, 6.09595)), map.markers.map { it.position })
        // `single()` throws unless the section holds exactly one marker. Tapping that marker must
        // start the full map screen, which `started` checks.
        map.tap(map.markers.single())
        started(detail, AdDetailMapActivity::class.java)
    }

    @Test fun aNoteOnTheAdIsWrittenEditedAndDeleted() {
        val detail = openDetail(TestHost.launchFromStart(MainActivity::class.java), "100002")
        val note = detailFragment(detail).binding.detailContent.detailNote.binding
        // The note screen edits the app's stored copy of the ad, so the edits wait until that row
        // has been stored.
        waitFor { storedDetail("100002") is Result.Success }

        editNote(detail, R.id.action_save) { it.setText("Ask about the parking") }
        assertEquals("Ask about the parking", note.noteView.textView.text.toString())
        // `append` builds on the text the note screen loads from the first save, so this checks
        // that the saved note is read back into the editor.
        editNote(detail, R.id.action_save) { it.append(" and the cellar") }
        assertEquals("Ask about the parking and the cellar", note.noteView.textView.text.toString())
        assertEquals("Ask about the parking and the cellar", (storedDetail("100002") as Result.Success).value.note)

        // The empty block leaves the field untouched. Deleting clears the stored note and brings
        // back the add-note view.
        editNote(detail, R.id.action_delete) {}
        assertEquals(View.VISIBLE, note.addNoteView.visibility)
        assertNull((storedDetail("100002") as Result.Success).value.note)
    }

    @Test fun anErrorInTheAdIsReportedToTheBackend() {
        val main = TestHost.launchFromStart(MainActivity::class.java)
        // Logs in so the report carries the account's email, which is checked in the backend's
        // copy below.
        login()
        val detail = openDetail(main, "100005")
        detailFragment(detail).binding.detailContent.detailReportErrors.performClick()
        val report = started(detail, AdReportErrorActivity::class.java)
        val types = report.findViewById<RadioGroup>(R.id.radio_group)
        // The error types load asynchronously into the radio group, and the click below needs its
        // buttons.
        waitFor { types.childCount > 0 }
        // `first` throws if no button reads "Wrong price", which fails the test rather than
        // sending another error type.
        types.children.first { (it as RadioButton).text == "Wrong price" }.performClick()
        report.findViewById<EditText>(R.id.message_edit_text).setText("The price is per month, not for sale.")
        report.findViewById<View>(R.id.send_button).performClick()
        // The report screen finishes once it has sent the report, so by then the backend has
        // recorded it.
        waitFor { report.isFinishing }

        // The last report the backend received. Each expected field is read from it as a string
        // and compared in the order listed.
        val sent = server.reports().last()
        assertEquals(listOf("100005", "1", "anna@example.lu", "The price is per month, not for sale."),
            listOf("propertyId", "errorId", "email", "message").map { sent.get(it).asString })
    }

    /** The report form's consent box, its terms link tapped and the terms seen, ticks when then activated from the keyboard or an accessibility service. */
    @Test fun theReportFormsConsentBoxTicksFromTheKeyboardAfterItsTermsLinkWasTapped() {
        TestHost.startAfresh()   // a guest, whom the form asks for the consent
        val detail = openDetail(TestHost.launchFromStart(MainActivity::class.java), "100005")
        detailFragment(detail).binding.detailContent.detailReportErrors.performClick()
        val report = started(detail, AdReportErrorActivity::class.java)
        // `takeIf` turns a hidden or not-yet-laid-out box into null, so `TestHost.waitFor` keeps
        // polling. The text layout is needed for the offsets below.
        val box = TestHost.waitFor { report.findViewById<ImmoCheckBox>(R.id.privacy_consent_checkbox)?.takeIf { it.isShown && it.layout != null } }
        // A finger's tap on the terms link in the box's text opens the terms.
        val terms = report.getString(R.string._condizioni_d_uso)
        // Aims at the middle character of the terms link. For example, if the terms start at index
        // 40 and are 16 characters long, the offset is 48.
        val at = box.text.indexOf(terms) + terms.length / 2
        val line = box.layout.getLineForOffset(at)
        // `x` is the horizontal position of that character and `y` is the middle of its line. Both
        // are shifted by the box's total padding into the view's own coordinates, which
        // `dispatchTouchEvent` expects.
        val (x, y) = box.totalPaddingStart + box.layout.getPrimaryHorizontal(at) to box.totalPaddingTop + (box.layout.getLineTop(line) + box.layout.getLineBottom(line)) / 2f
        val now = SystemClock.uptimeMillis()
        // A DOWN and an UP at the same time and spot make one tap on the link.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) box.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
        TestHost.waitFor { shadowOf(report).nextStartedActivity }
        // The tap on the link must only open the terms, not tick the box.
        assertTrue(!box.isChecked)
        // Activates the box the way the keyboard or an accessibility service would, without any
        // touch coordinates. Idling lets any posted state change run before the check.
        box.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, null)
        ShadowLooper.idleMainLooper()
        assertTrue(box.isChecked)
    }

    @Test fun theGalleryShowsPhotosPlansVideosAndTheVirtualTour() {
        val detail = openDetail(TestHost.launchFromStart(MainActivity::class.java), "100006")
        val media = detailFragment(detail).binding.detailContent.detailMedia.findViewById<ViewGroup>(R.id.media_section_container)
        // The media section shows four tiles once the ad has loaded. The third one (index 2) is
        // the videos tile.
        waitFor { media.childCount == 4 }
        media.getChildAt(2).performClick()
        val gallery = started(detail, MediaActivity::class.java)
        val tabs = gallery.findViewById<TabLayout>(R.id.tab_layout)
        waitFor { tabs.tabCount == 4 }
        assertEquals(listOf("4 Foto", "2 Planimetrie", "1 Video", "1 Tour virtuale"), (0..3).map { tabs.getTabAt(it)!!.text.toString() })
        // The gallery opens on the tab of the tile that was tapped, here the videos tab.
        assertEquals(2, tabs.selectedTabPosition)
        // The pager's pages are children of the `MediaFragment`, and each page's player is a child
        // fragment of that page.
        val pages = gallery.supportFragmentManager.fragments.first { it is MediaFragment }.childFragmentManager
        waitFor { pages.fragments.any { page -> page.childFragmentManager.fragments.any { it is YoutubeVideoFragment } } }
        assertTrue(pages.fragments.any { page -> page.childFragmentManager.fragments.any { it is YoutubeVideoFragment } })
        // The photos tab and back, and the video's page is attached again with its player.
        val pager = gallery.findViewById<ViewPager2>(R.id.view_pager)
        for (tab in listOf(0, 2)) {
            // The gallery is laid out before each tab click, since `ViewPager2` can only scroll to
            // a page once it has a size.
            TestHost.layOut(gallery)
            tabs.getTabAt(tab)!!.view.performClick()
            // Waits until the pager rests on the chosen tab. `takeIf` turns `false` into null, so
            // `TestHost.waitFor` keeps polling.
            TestHost.waitFor { (pager.currentItem == tab && pager.scrollState == ViewPager2.SCROLL_STATE_IDLE).takeIf { it } }
        }
        // After leaving the videos page and coming back, a `YoutubeVideoFragment` must again have
        // a view attached to the window.
        TestHost.waitFor { pages.fragments.flatMap { it.childFragmentManager.fragments }.firstOrNull { it is YoutubeVideoFragment && it.view?.isAttachedToWindow == true } }
    }

    @Test fun aPhotoInTheGalleryZoomsOnADoubleTap() {
        val detail = openDetail(TestHost.launchFromStart(MainActivity::class.java), "100006")
        val media = detailFragment(detail).binding.detailContent.detailMedia.findViewById<ViewGroup>(R.id.media_section_container)
        waitFor { media.childCount == 4 }
        media.getChildAt(0).performClick()
        val gallery = started(detail, MediaActivity::class.java)
        // `?:` binds tighter than `>`, so a missing image or child counts as height 0 and the wait
        // continues until the photo's surface is laid out.
        waitFor { gallery.findViewById<TouchImageView>(R.id.gallery_touch_image)?.getChildAt(0)?.height ?: 0 > 0 }
        val photo = gallery.findViewById<TouchImageView>(R.id.gallery_touch_image)
        val surface = photo.getChildAt(0)
        val start = SystemClock.uptimeMillis()
        // Two taps at the surface's centre, with DOWN at 0 and 150 ms and UP at 50 and 200 ms, all
        // sharing one down time. The second tap starts 100 ms after the first ends, so the gesture
        // reads as a double tap. The looper is idled after each event so the detector's posted
        // messages run.
        listOf(0L to MotionEvent.ACTION_DOWN, 50L to MotionEvent.ACTION_UP, 150L to MotionEvent.ACTION_DOWN, 200L to MotionEvent.ACTION_UP).forEach { (time, action) ->
            surface.dispatchTouchEvent(MotionEvent.obtain(start, start + time, action, surface.width / 2f, surface.height / 2f, 0))
            ShadowLooper.idleMainLooper()
        }
        // A double tap zooms the photo to a scale of exactly 3.
        waitFor { photo.scale == 3f }
        assertEquals(3f, photo.scale)
    }

    @Test fun theDetailShowsItsFeaturesEnergyMortgageDocumentsSimilarAdsAndSubAds() {
        val detail = openDetail(TestHost.launchFromStart(MainActivity::class.java), "100006")
        val content = detailFragment(detail).binding.detailContent
        // Technical sections and similar ads load last, so waiting for both covers the other
        // sections checked below.
        waitFor { content.detailTechnicalSections.childCount > 0 && content.detailSimilarAds.visibility == View.VISIBLE }
        // Positive heights show that both the photo gallery and the plans gallery were laid out
        // with content.
        assertTrue(content.detailGallery.height > 0 && content.detailPlans.binding.gallery.height > 0)
        assertTrue(texts(content.detailKeyFeatures).containsAll(listOf("Rooms", "6", "Surface", "77 m²")))
        assertTrue(texts(content.detailEnergyClass).contains("B"))
        assertEquals(View.VISIBLE, content.detailMortgage.visibility)
        assertTrue(texts(content.detailMortgage).contains("€ 694,400"))
        assertTrue(texts(content.detailTechnicalSections).containsAll(listOf("Energy performance certificate", "Floor plan with measures")))
        // `adAdapter` is cast to a `RecyclerView.Adapter` to count its similar ads.
        assertEquals(6, (content.detailSimilarAds.adAdapter as RecyclerView.Adapter<*>).itemCount)
        assertTrue(texts(content.detailPortionsContainer).containsAll(listOf("Maison", "236 m²")))
    }

    /** A unit (100017, a new build) opens from its project's (100006) units list, its project its parent. */
    @Test fun aUnitOpensFromItsProjectsUnitsList() {
        val detail = openDetail(TestHost.launchFromStart(MainActivity::class.java), "100006")
        val units = detailFragment(detail).binding.detailContent.detailPortionsContainer
        waitFor { texts(units).contains("236 m²") }
        // `allViews` lists a view before its descendants, so `last` picks the deepest clickable
        // view (or the latest sibling) whose texts contain the unit's surface.
        units.allViews.last { it.hasOnClickListeners() && texts(it).contains("236 m²") }.performClick()
        // The unit opens in a new `AdDetailActivity`, whose fragment is found under the same tag.
        val unit = detailFragment(started(detail, AdDetailActivity::class.java)).binding.detailContent.detailSummary
        waitFor { unit.findViewById<TextView>(R.id.price_view).text.isNotEmpty() }
        assertEquals("Maison", unit.findViewById<TextView>(R.id.typology_view).text.toString())
    }

    @Test fun theAdIsSharedAndHidden() {
        val main = TestHost.launchFromStart(MainActivity::class.java)
        login()
        val detail = openDetail(main, "100012")
        // The share text is built from the loaded ad, so sharing waits for the stored row.
        waitFor { storedDetail("100012") is Result.Success }
        shadowOf(detail).clickMenuItem(R.id.detail_menu_share)
        // `peek` leaves the intent queued, and the next line then takes it from the queue.
        waitFor { shadowOf(detail).peekNextStartedActivity() != null }
        // The started intent is a chooser, which carries the actual share intent in
        // `EXTRA_INTENT`.
        val shared = shadowOf(detail).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Maison · €2,303,000 · 210m²"))

        shadowOf(detail).clickMenuItem(R.id.detail_menu_dislike)
        // Hiding the ad closes the detail and removes it from the backend's search for this user.
        waitFor { detail.isFinishing && !listedOnBackend("100012") }
        assertTrue(detail.isFinishing)
        assertTrue(!listedOnBackend("100012"))
    }

    /** An agency ad's advertiser card shows "Chiama" and "Invia messaggio", which opens the message form, as its agency's page does. */
    @Test fun theMessageFormOpensFromItsShownButtonOnTheDetailAndOnTheAgencyPage() {
        val detail = openDetail(TestHost.launchFromStart(MainActivity::class.java), "100011")
        val advertiser = detailFragment(detail).binding.detailContent.detailAgency.binding
        // The advertiser card becomes enabled once the agency has loaded, and only then are its
        // contact buttons set.
        waitFor { advertiser.detailAgencyContainer.isEnabled }
        // Keeps only the buttons that are shown, in `allViews` order, so the last one is the
        // message button.
        val shown = advertiser.detailAdvertiserContact.allViews.filterIsInstance<Button>().filter { it.isShown }.toList()
        assertEquals(listOf("Chiama", "Invia messaggio"), shown.map { it.text.toString() })
        shown.last().performClick()
        started(detail, ContactAdvertiserActivity::class.java)

        advertiser.detailAgencyContainer.performClick()
        val agency = started(detail, ObneVanActivity::class.java)
        val row = agency.findViewById<View>(R.id.obne_van_contact)
        val message = row.findViewById<Button>(R.id.button_ad_list_message)
        // The row is bound to the agency once its visit button (shown by the layout) is hidden.
        TestHost.waitFor { (message.isShown && !row.findViewById<View>(R.id.button_ad_list_book_visit).isShown).takeIf { it } }
        assertEquals("Invia messaggio", message.text.toString())
        message.performClick()
        started(agency, ContactAdvertiserActivity::class.java)
    }

    /** With agency contact on, the card of an agency that takes visits (100011's) shows "Richiedi visita" in its row beside the call and message buttons, and a tap on it opens the booking. */
    @Test fun theVisitIsBookedFromItsButtonInTheAdvertiserCardsRow() {
        // Starts the host again with the agency-contact flag on, which makes the visit button show
        // on the card.
        TestHost.start(mapOf("isAgencyContactEnabled" to true))
        val detail = openDetail(TestHost.launchFromStart(MainActivity::class.java), "100011")
        val row = detailFragment(detail).binding.detailContent.detailAgency.binding.detailAdvertiserContact
        val visit = row.findViewById<Button>(R.id.button_ad_detail_book_visit)
        waitFor { visit.isShown }
        // `getLocationInWindow` writes the row's window coordinates into the array, with `y` at
        // index 1.
        val at = IntArray(2).also(row::getLocationInWindow)
        // Scrolls so the row sits 150 px below the window's top. For example, a row at y = 900 is
        // scrolled by 750.
        detailFragment(detail).binding.detailContent.root.scrollBy(0, at[1] - 150)
        // Lays the detail out again so the buttons' positions reflect the scroll before they are
        // measured and tapped.
        TestHost.layOut(detail)
        val buttons = listOf(R.id.button_ad_detail_call_advertiser, R.id.button_ad_detail_message_advertiser, R.id.button_ad_detail_book_visit).map { row.findViewById<Button>(it) }
        assertEquals(listOf("", "Invia messaggio", "Richiedi visita"), buttons.map { it.text.toString() })
        // One row, left to right, each inside the card's width.
        assertTrue(buttons.all { it.top == buttons[0].top && it.width > 0 && it.height > 0 } && buttons.zipWithNext().all { (a, b) -> a.right <= b.left } && visit.right <= row.width)
        // `TestHost.tap` is used rather than `performClick`, so the visit button is reached by a
        // tap at the position laid out above.
        TestHost.tap(visit)
        val booking = started(detail, TelviRoActivity::class.java)
        // Its hours are loaded and laid out here, not in the next test's start.
        waitFor { booking.findViewById<RecyclerView>(R.id.recycle_view_book_visit_time_slots).childCount > 0 }
    }

    /** Scrolled up to the advertiser card's own buttons, the floating contact buttons slide away in view and are hidden when the slide ends. */
    @Test fun theFloatingContactButtonsSlideAwayBeforeTheyHide() {
        val binding = detailFragment(openDetail(TestHost.launchFromStart(MainActivity::class.java), "100011")).binding
        val advertiser = binding.detailContent.detailAgency.binding
        waitFor { advertiser.detailAgencyContainer.isEnabled }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)   // the buttons' slide-in ends
        // Scrolls by the contact row's window `y`, which brings the card's own buttons to the top
        // of the window and starts the floating buttons' slide-out.
        binding.detailContent.root.scrollBy(0, IntArray(2).also(advertiser.detailAdvertiserContact::getLocationInWindow)[1])
        // Right after the scroll, the buttons are still shown and still sliding.
        assertTrue(binding.detailContactButtons.animating && binding.detailContactButtons.isShown)
        // Advancing the main looper's clock by a second lets the slide finish, and it ends with
        // the buttons invisible.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(View.INVISIBLE, binding.detailContactButtons.visibility)
    }

    /** Opens the ad's detail from its row in the [results] (of a new search of homes on sale in Luxembourg city, unless told). */
    private fun openDetail(main: MainActivity, id: String, results: (MainActivity) -> SearchResultsFragment = ::luxembourg): FragmentActivity =
        TestHost.openResult(results(main), id)

    /**
     * The default results: a place search whose results are then shown on the results screen.
     */
    private fun luxembourg(main: MainActivity) = TestHost.showResults(main, TestHost.searchPlace(main))

    /** The homes on sale around Ettelbruck, which the place search doesn't offer: Luxembourg city's results, then the map moved there and searched. */
    private fun ettelbruck(main: MainActivity) = luxembourg(main).also { TestHost.searchInThisArea(TestHost.resultsMap(it), LatLng(49.853, 6.096), 15f) }

    /** The screen [from] started last, created as Android would. */
    private fun <T : Activity> started(from: Activity, type: Class<T>): T {
        // Consumes the next intent that [from] recorded, so each screen can be checked only once.
        val intent = TestHost.waitFor { shadowOf(from).nextStartedActivity }
        // `!!` fails on an intent without an explicit component, and the assertion fails when the
        // wrong screen was started.
        assertEquals(type.name, intent.component!!.className)
        // `setup()` runs create, start, postCreate, resume and visible on a new instance built
        // from that same intent.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Opens the note screen from the detail, edits the note, runs [action] and hands its result back. */
    private fun editNote(detail: FragmentActivity, action: Int, edit: (EditText) -> Unit) {
        detailFragment(detail).binding.detailContent.detailNote.binding.btnEditNote.performClick()
        // Idles so the click's request for a result is recorded before it is read.
        ShadowLooper.idleMainLooper()
        val request = shadowOf(detail).nextStartedActivityForResult.intent
        val screen = Robolectric.buildActivity(NoteActivity::class.java, request).setup().get()
        val fragment = screen.supportFragmentManager.fragments.first { it is NoteFragment } as NoteFragment
        // Waits for the note screen to load the ad's state, so the field already holds any saved
        // note when [edit] runs.
        waitFor { fragment.viewModel.adDetailState.value != null }
        edit(screen.findViewById(R.id.et_note))
        // [action] is the menu id that is clicked, either save or delete.
        shadowOf(screen).clickMenuItem(action)
        waitFor { screen.isFinishing }
        // Delivers the note screen's result code and data to the detail as the result of the
        // original request.
        shadowOf(detail).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        // Idles so the detail can rebind its note section from that result.
        ShadowLooper.idleMainLooper()
    }

    /** The ad's row as the app stored it (with its note). */
    private fun storedDetail(id: String) = runBlocking { EnvironmentHelperFactory.create(RuntimeEnvironment.getApplication()).fetchAdDetail(id) }

    /**
     * The detail fragment is looked up under the tag "AdDetailActivity". The cast throws if no
     * fragment has that tag.
     */
    private fun detailFragment(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentByTag("AdDetailActivity") as AdDetailFragment

    /** Logs in through the app's own profile repository, as its email login does. */
    private fun login() {
        // Signs in with the test account's email, password and device name, and blocks on the
        // first value the repository emits.
        UserProviders.createProfileRepository(RuntimeEnvironment.getApplication())
            .getByParamsSync(LoginFormModel("anna@example.lu", "anna1234", "test-device"), false)
            .toBlocking().first()
    }

    /** Whether the backend lists the ad as saved for the logged-in user. */
    private fun savedOnBackend(id: String): Boolean {
        // `!!` throws when no user is logged in, which is why callers log in first.
        val token = UserProviders.createUserManager(RuntimeEnvironment.getApplication()).currentUser!!.token
        val connection = URL(server.baseUrl() + "mobile.json?serviceAction=detail&id=$id").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer $token")
        // Reads the whole detail response and looks for a saved flag of "1" in it.
        return connection.inputStream.bufferedReader().readText().contains("\"saved\":\"1\"")
    }

    /** Whether the backend's search still lists the ad for the logged-in user (hidden ads are left out). */
    private fun listedOnBackend(id: String): Boolean {
        val token = UserProviders.createUserManager(RuntimeEnvironment.getApplication()).currentUser!!.token
        // Asks for up to 100 search results. The closing quote in the pattern below makes an ID
        // match only in full, so 1000 does not match 10000.
        val connection = URL(server.baseUrl() + "mobile.json?serviceAction=search&size=100").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer $token")
        return connection.inputStream.bufferedReader().readText().contains("\"id\":\"$id\"")
    }

    /** The texts the user reads in [view] and its children. */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> view.children.flatMap { texts(it).asSequence() }.toList()
        else -> emptyList()
    }

    /**
     * Polls [done] up to 100 times. Each miss idles the main looper and then sleeps 50 ms, which
     * gives background work at least 5 seconds in all.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(100) {
            // Checks before idling, so a condition that already holds returns at once. On timeout
            // the method just returns, without failing the test.
            if (done()) return
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }
}
