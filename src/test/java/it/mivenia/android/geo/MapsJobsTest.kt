package it.mivenia.android.geo

import android.gesture.GestureOverlayView
import android.graphics.Bitmap
import com.google.android.gms.dynamic.ObjectWrapper
import android.net.ConnectivityManager
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import app.filters.Child
import app.providers.ServiceFactory
import it.mivenia.android.geo.city.domain.model.City
import metro2.MetroCityStation
import android.widget.SeekBar
import android.graphics.Point
import app.mapselect.DefaultMapFragment
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.checkbox.MaterialCheckBox
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import backend.BackendServer
import app.calmevo.model.MetroCityUiModel
import app.map3.MapStandIn
import app.metro.map.MetroMapFragment
import app.zone.polygons.ZonePolygonsFragment
import app.locality.selection2.SelectLocalityFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.time.Duration
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.geo.zone.AccordionListFragment
import it.mivenia.android.MainActivity
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.filters.presentation.FiltersActivity
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.locality.presentation.LocalitySearchFragment
import it.mivenia.android.geo.locality.presentation.SelectLocalityActivity
import it.mivenia.android.geo.sync.ZalreTixWorker
import it.mivenia.android.mapdraw.presentation.area.MapDrawAreaFragment
import lu.lorbevan.android.R
import lu.lorbevan.android.TestHost
import gartavia.SelectMetroFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import search.wiring.LocationSource

@RunWith(RobolectricTestRunner::class)
class MapsJobsTest {
    private lateinit var server: BackendServer

    // isPhoneVerificationEnabled is the setting that has the locality search ask the backend's autocomplete.
    @Before fun setUp() {
        server = TestHost.start(mapOf("isPhoneVerificationEnabled" to true))
        TestHost.startAfresh()
    }

    /** The home page's search box opens the choice of where to search with its modes grid. */
    @Test fun searchBoxOpensTheSearchModesAndThePlaceModeOpensTheLocalitySearch() {
        val screen = openSelectLocality()
        val modes = screen.findViewById<RecyclerView>(R.id.search_modes)
        assertEquals(listOf("Ricerca per nome luogo", "Disegna su mappa", "Ricerca per metro"),
            (0 until modes.childCount).map { modes.getChildAt(it).findViewById<TextView>(R.id.search_mode_title).text.toString() })
        modes.getChildAt(0).performClick()
        idle()
        assertTrue(screen.supportFragmentManager.findFragmentByTag("LocalitySearchFragment") is LocalitySearchFragment)
    }

    /** The backend's autocomplete lists the places matching the typed text, each as the cities database names it; picking the canton opens its filters. */
    @Test fun typedPlaceIsSuggestedByTheBackendAndPickingItOpensTheFilters() {
        val screen = openSelectLocality()
        val list = typeInPlaceSearch(screen, "Esch")
        waitFor { list.childCount > 1 }
        val texts = rows(list, R.id.right_view)
        assertEquals(listOf("Esch-sur-Alzette \u2022 Cantone", "Esch-sur-Alzette \u2022 Esch-sur-Alzette"), texts)
        list.getChildAt(0).performClick()
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(FiltersActivity::class.java.name, next.component?.className)
        val location = next.getParcelableExtra<Location>("location_args")!!
        assertEquals("2" to Location.Type.PROVINCE, location.id to location.type)
    }

    /** With the settings' default, offline: the bundled cities database finds the backend's cities; picking one opens its filters. */
    @Test fun typedPlaceIsFoundOfflineAndPickingItOpensTheFilters() {
        TestHost.start(mapOf("isPhoneVerificationEnabled" to false))
        val screen = openSelectLocality()
        val list = typeInPlaceSearch(screen, "Dudel")
        waitFor { list.childCount > 0 }
        assertEquals(listOf("Dudelange \u2022 Tutto il comune"), rows(list, R.id.right_view))
        list.getChildAt(0).performClick()
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val location = shadowOf(screen).nextStartedActivity.getParcelableExtra<Location>("location_args")!!
        assertEquals("4" to Location.Type.CITY, location.id to location.type)
    }

    /** A city with zones opens the zone list; a zone picked there goes with the search to its filters. */
    @Test fun cityWithZonesOpensTheZoneListAndThePickedZoneGoesToTheFilters() {
        val screen = openSelectLocality()
        val zones = openZones(screen).requireView()
        val list = zones.findViewById<RecyclerView>(R.id.list)
        waitFor { rows(list, R.id.group_view).contains("Gare") }
        assertEquals(listOf("", "Kirchberg", "Belair", "Gare", "Limpertsberg", "Bonnevoie"), rows(list, R.id.group_view))
        list.getChildAt(rows(list, R.id.group_view).indexOf("Gare")).performClick()
        idle()
        assertEquals("Luxembourg \u2022 1 Zona", zones.findViewById<TextView>(R.id.search_edit_view).text.toString())
        zones.findViewById<View>(R.id.button_confirm).performClick()
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val location = shadowOf(screen).nextStartedActivity.getParcelableExtra<Location>("location_args")!!
        assertEquals(Triple("1", Location.Type.ZONES, listOf("103")), Triple(location.id, location.type, location.zones))
    }

    /** The whole town's row (the list's header) unticks every zone's box, the last one's too. */
    @Test fun theWholeTownsRowUnticksTheLastZonesBox() {
        val list = openZones(openSelectLocality()).requireView().findViewById<RecyclerView>(R.id.list)
        waitFor { rows(list, R.id.group_view).lastOrNull() == "Bonnevoie" }
        val bonnevoie = { list.getChildAt(list.childCount - 1).findViewById<MaterialCheckBox>(R.id.checkbox_view) }
        list.getChildAt(list.childCount - 1).performClick()
        waitFor { bonnevoie().checkedState == MaterialCheckBox.STATE_CHECKED }
        assertEquals(MaterialCheckBox.STATE_CHECKED, bonnevoie().checkedState)
        list.getChildAt(0).performClick()
        waitFor { bonnevoie().checkedState == MaterialCheckBox.STATE_UNCHECKED }
        assertEquals(MaterialCheckBox.STATE_UNCHECKED, bonnevoie().checkedState)
    }

    /** The user leaves the zone screen for the home screen while its list loads and comes back: the list shows the city's zones. */
    @Test fun zoneListLeftWhileItLoadsShowsTheZonesOnReturn() {
        val screen = zoneScreenLeftAndResumed(AccordionListFragment::class.java)
        val list = screen.get().supportFragmentManager.findFragmentByTag("SelectZoneFragment")!!.requireView().findViewById<RecyclerView>(R.id.list)
        waitFor { rows(list, R.id.group_view).contains("Gare") }
        assertEquals(listOf("", "Kirchberg", "Belair", "Gare", "Limpertsberg", "Bonnevoie"), rows(list, R.id.group_view))
    }

    /** The user leaves the metro screen for the home screen while its list of lines loads and comes back: the list shows the lines. */
    @Test fun metroListLeftWhileItLoadsShowsTheLinesOnReturn() {
        TestHost.start(mapOf("isZalreTixEnabled" to true)) // the geo sync brings the lines and stations
        val main = syncGeoData()
        main.findViewById<View>(R.id.search_container).performClick()
        idle()
        val screen = Robolectric.buildActivity(SelectLocalityActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        idle()
        val suggestions = typeInPlaceSearch(screen.get(), "Hamil")
        waitFor { rows(suggestions, R.id.right_view) == listOf("Metro Hamilius - T1 \u2022 Luxembourg") }
        // The user goes to the home screen as soon as the metro list shows, before its lines have come.
        screen.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                if (f.javaClass.name != "locality.search.presentation.AccordionListFragment") return
                screen.get().supportFragmentManager.unregisterFragmentLifecycleCallbacks(this)
                Handler(Looper.getMainLooper()).postAtFrontOfQueue { screen.pause().stop() }
            }
        }, true)
        suggestions.getChildAt(0).performClick()
        waitFor { screen.get().supportFragmentManager.findFragmentByTag("SelectMetroFragment")?.view != null }
        idle()
        screen.restart().start().resume()
        val metro = screen.get().supportFragmentManager.findFragmentByTag("SelectMetroFragment")!!
        val list = metro.childFragmentManager.findFragmentByTag("listTag")!!.requireView().findViewById<RecyclerView>(R.id.list)
        waitFor { list.childCount > 0 }
        assertEquals(listOf("T1"), rows(list, R.id.group_view))
    }

    /** With geo sync on, the start enqueues the sync worker, which brings the cities database to the backend's version, its zones once each. */
    @Test fun geoSyncAtStartBringsTheCitiesDatabaseToTheBackendsVersion() {
        TestHost.start(mapOf("isZalreTixEnabled" to true))
        val main = syncGeoData()
        val db = AppProvider.provider.getCitiesDb(main).openHelper.readableDatabase
        val zones = db.query("SELECT nome FROM Zone WHERE fkComune = 1 ORDER BY idMacrozona").use { c ->
            buildList { while (c.moveToNext()) add(c.getString(0)) }
        }
        assertEquals(listOf("Kirchberg", "Belair", "Gare", "Limpertsberg", "Bonnevoie"), zones)
        assertEquals("3", db.query("SELECT geo FROM Version ORDER BY id DESC").use { it.moveToFirst(); it.getString(0) })
    }

    /** A city handed to the geo sync's other managers is no row of theirs: none of them fails on it, and their tables stay as they were. */
    @Test fun aCityHandedToTheOtherGeoManagersLeavesTheirTablesAsTheyWere() {
        val main = TestHost.launchFromStart(MainActivity::class.java)
        val db = AppProvider.provider.getCitiesDb(main).openHelper.writableDatabase
        val counts = { listOf("Zone", "Maps", "Microzone", "Metro", "MetroStation").map { t -> db.query("SELECT COUNT(*) FROM $t").use { it.moveToFirst(); it.getInt(0) } } }
        val before = counts()
        listOf(ServiceFactory.provideNotificationRepository(main), ServiceFactory.provideContactRepository(main), ServiceFactory.provideAdRepository(main),
            ServiceFactory.provideMetroLineManager(main), ServiceFactory.provideMetroStationManager(main)).forEach { it.onCityUpdated(db, City(1, "Luxembourg")) }
        assertEquals(before, counts())
    }

    /** The metro mode opens the metro map, which marks the cities with a metro; tapping one fits the map to its lines. */
    @Test fun metroModeMarksTheCitiesWithAMetroAndACityTappedShowsItsLines() {
        val screen = openSelectLocality()
        val map = openMetroMap(screen).second
        val city = map()!!.markers.single()
        assertEquals("Luxembourg", (city.tag as MetroCityUiModel).name)
        map()!!.tap(city)
        assertEquals("newLatLngBounds(LatLngBounds{southwest=lat/lng: (49.593,6.1295), northeast=lat/lng: (49.634,6.176)}, 16)", map()!!.cameraMoveCalls.last())
    }

    /** A station picked on the metro map and one picked on its list go with the search to its filters; the confirm shows once a station is picked. */
    @Test fun metroStationsPickedOnTheMapAndInTheListGoToTheFilters() {
        TestHost.start(mapOf("isZalreTixEnabled" to true)) // the geo sync brings the metro lines and stations
        syncGeoData()
        val screen = openSelectLocality()
        val (metro, map) = openMetroMap(screen)
        assertFalse(metro.binding.includedHeader.root.isShown) // no confirm before any station is picked
        map()!!.tap(map()!!.markers.single())
        map()!!.drag(it.mivenia.android.mobileservices.maps.model.LatLng(49.6135, 6.1527), 13f) // where the fit to the city's lines leaves the camera
        val station = { map()!!.markers.firstOrNull { (it.tag as? MetroCityStation)?.metroStation?.first()?.name == "Hamilius" } }
        waitFor { station() != null }
        map()!!.tap(station()!!)
        idle()
        assertTrue(metro.binding.includedHeader.root.isShown)
        assertEquals("Hamilius \u2022 Luxembourg", metro.binding.titleText.text.toString())
        metro.requireView().findViewById<View>(R.id.toggle_list_map_button).performClick()
        idle()
        val list = metro.childFragmentManager.findFragmentByTag("listTag")!!.requireView().findViewById<RecyclerView>(R.id.list)
        waitFor { list.childCount > 0 }
        list.getChildAt(0).findViewById<View>(R.id.group_arrow).performClick()
        idle()
        list.getChildAt(0).findViewById<ViewGroup>(R.id.children_list).children.first { (it.tag as Child).name == "Gare Centrale" }.performClick()
        idle()
        metro.requireView().findViewById<View>(R.id.button_confirm).performClick()
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val location = shadowOf(screen).nextStartedActivity.getParcelableExtra<Location>("location_args")!!
        assertEquals(Triple("1", Location.Type.METRO, listOf("1[4,5]")), Triple(location.id, location.type, location.metro))
    }

    /** From the place search: a station typed there opens the metro screen on it, whose confirm takes the station to the filters. */
    @Test fun stationTypedInThePlaceSearchGoesWithTheSearchToTheFilters() {
        TestHost.start(mapOf("isZalreTixEnabled" to true)) // the geo sync brings the stations
        syncGeoData()
        val screen = openSelectLocality()
        val list = typeInPlaceSearch(screen, "Hamil")
        waitFor { rows(list, R.id.right_view) == listOf("Metro Hamilius - T1 \u2022 Luxembourg") }
        list.getChildAt(0).performClick()
        waitFor { screen.supportFragmentManager.findFragmentByTag("SelectMetroFragment")?.view != null }
        idle()
        screen.supportFragmentManager.findFragmentByTag("SelectMetroFragment")!!.requireView().findViewById<View>(R.id.button_confirm).performClick()
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val location = shadowOf(screen).nextStartedActivity.getParcelableExtra<Location>("location_args")!!
        assertEquals(Triple("1", Location.Type.METRO, listOf("1[4]")), Triple(location.id, location.type, location.metro))
    }

    /** The metro map zoomed in to street level on a city: its lines come and show their stations by name, as labels wider than tall. */
    @Test fun metroMapZoomedInToStreetLevelShowsTheStationsByName() {
        TestHost.start(mapOf("isZalreTixEnabled" to true)) // the geo sync brings the metro lines and stations
        syncGeoData()
        val screen = openSelectLocality()
        val map = openMetroMap(screen).second
        map()!!.drag(it.mivenia.android.mobileservices.maps.model.LatLng(49.6135, 6.1527), 16f) // street zoom, in the city
        val stations = { map()!!.markers.filter { it.tag is MetroCityStation } }
        waitFor { stations().isNotEmpty() }
        idle()
        val icons = stations().map { ObjectWrapper.unwrap<Any>(it.icon!!.get().zza()) as Bitmap }
        assertTrue(icons.map { it.width to it.height }.toString(), icons.all { it.width > it.height })
    }

    /** On the map: the zone screen's map draws the city's zones from the backend and fits the camera to them. */
    @Test fun zoneMapDrawsTheCitysZonesFromTheBackend() {
        TestHost.start(mapOf("isLocalitySearchEnabled" to true, "isPolygonsCacheEnabled" to true)) // the zone map and its polygons
        val zones = openZones(openSelectLocality())
        val zoneMap = zones.childFragmentManager.findFragmentByTag("map")!!
        val map = { ZonePolygonsFragment::class.java.getDeclaredField("map").apply { isAccessible = true }.get(zoneMap) as MapStandIn? }
        waitFor { map()?.polygons?.isNotEmpty() == true }
        assertEquals(listOf("101", "102", "103", "104", "105"), map()!!.polygons.map { it.getData().toString() })
        assertEquals("newLatLngBounds(LatLngBounds{southwest=lat/lng: (49.59080384757729,6.104), northeast=lat/lng: (49.6341961524227,6.172000000000001)}, 16)",
            map()!!.cameraMoveCalls.first())
    }

    /** The user leaves the zone screen for the home screen while its map's zones load and comes back: the map draws the city's zones. */
    @Test fun zoneMapLeftWhileItLoadsDrawsTheZonesOnReturn() {
        TestHost.start(mapOf("isLocalitySearchEnabled" to true, "isPolygonsCacheEnabled" to true)) // the zone map and its polygons
        val screen = zoneScreenLeftAndResumed(ZonePolygonsFragment::class.java)
        val zoneMap = screen.get().supportFragmentManager.findFragmentByTag("SelectZoneFragment")!!.childFragmentManager.findFragmentByTag("map")!!
        val map = { ZonePolygonsFragment::class.java.getDeclaredField("map").apply { isAccessible = true }.get(zoneMap) as MapStandIn? }
        waitFor { map()?.polygons?.isNotEmpty() == true }
        assertEquals(listOf("101", "102", "103", "104", "105"), map()!!.polygons.map { it.getData().toString() })
    }

    /** Opens Luxembourg's zone screen, goes to the home screen as soon as its [shown] part resumes, before its zones have come, and comes back. */
    private fun zoneScreenLeftAndResumed(shown: Class<out Fragment>): ActivityController<SelectLocalityActivity> {
        val main = TestHost.launchFromStart(MainActivity::class.java)
        main.findViewById<View>(R.id.search_container).performClick()
        idle()
        val screen = Robolectric.buildActivity(SelectLocalityActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        idle()
        val suggestions = typeInPlaceSearch(screen.get(), "Luxem")
        waitFor { rows(suggestions, R.id.right_view).contains("Luxembourg \u2022 Luxembourg") }
        // The user goes to the home screen as soon as the zone screen's part shows, before its zones have come.
        screen.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                if (!shown.isInstance(f)) return
                screen.get().supportFragmentManager.unregisterFragmentLifecycleCallbacks(this)
                Handler(Looper.getMainLooper()).postAtFrontOfQueue { screen.pause().stop() }
            }
        }, true)
        suggestions.getChildAt(rows(suggestions, R.id.right_view).indexOf("Luxembourg \u2022 Luxembourg")).performClick()
        waitFor { screen.get().supportFragmentManager.findFragmentByTag("SelectZoneFragment")?.view != null }
        idle()
        screen.restart().start().resume()
        return screen
    }

    /** The draw mode opens the map; an area drawn on it with a finger becomes the search's area in its filters. */
    @Test fun areaDrawnOnTheMapGoesWithTheSearchToTheFilters() {
        val screen = openSelectLocality()
        screen.findViewById<RecyclerView>(R.id.search_modes).getChildAt(1).performClick()
        val draw = { screen.supportFragmentManager.findFragmentByTag("MapDrawAreaFragment") as MapDrawAreaFragment? }
        val map = { draw()?.let { MapDrawAreaFragment::class.java.getDeclaredField("googleMap").apply { isAccessible = true }.get(it) as MapStandIn? } }
        waitFor { map() != null }
        val view = draw()!!.requireView()
        view.findViewById<View>(R.id.draw_area_button).performClick()
        idle()
        val overlay = view.findViewById<GestureOverlayView>(R.id.mapdraw_gesture_overlay)
        val stroke = listOf(60f to 100f, 160f to 100f, 260f to 100f, 260f to 200f, 260f to 300f, 160f to 300f, 60f to 300f, 60f to 200f, 60f to 110f)
        // The finger draws on the screen where the overlay lies.
        val at = IntArray(2).also(overlay::getLocationInWindow)
        val start = SystemClock.uptimeMillis()
        stroke.forEachIndexed { i, (x, y) ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == stroke.lastIndex) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            screen.window.decorView.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 20L, action, at[0] + x, at[1] + y, 0))
        }
        idle()
        val area = map()!!.polygons.single().points2
        assertTrue(area.toString(), area.size >= 4)
        view.findViewById<View>(R.id.button_confirm).performClick()
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val location = shadowOf(screen).nextStartedActivity.getParcelableExtra<Location>("location_args")!!
        assertEquals(Location.Type.AREA to area.toList(), location.type to location.points)
    }

    /** The point mode opens the map; a point picked there with a radius set on the distance bar goes with the search to its filters. */
    @Test fun pointPickedOnTheMapWithARadiusGoesWithTheSearchToTheFilters() {
        val (screen, view, map) = openPointMap()
        val point = map.uiSettings.toLatLng(Point(300, 400))
        map.clickListener!!.onMapClick2(point)
        idle()
        assertEquals(point to 200.0, map.circles.single().let { it.center to it.radius })
        dragDistanceBar(view)
        val circle = map.circles.single()
        assertTrue(circle.radius.toString(), circle.radius > 2000)
        while (shadowOf(screen).nextStartedActivity != null) Unit // the screen's request for the location permission
        view.findViewById<View>(R.id.button_confirm).performClick()
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val location = shadowOf(screen).nextStartedActivity.getParcelableExtra<Location>("location_args")!!
        assertEquals(Location.Type.POINT, location.type)
        // Named by its radius, as the distance bar shows it, from the point (no address there).
        assertEquals(view.findViewById<TextView>(R.id.mapdraw_distance).text.toString() + " da Posizione selezionata", location.id)
        assertEquals(Triple(point.latitude, point.longitude, circle.radius), location.circle!!.let { Triple(it.latitude, it.longitude, it.radius) })
    }

    /** On the point mode's map a transport tab, the minutes on the bar and a point give the area reachable in that time, which goes with the search to its filters. */
    @Test fun areaReachableByCarFromAPointGoesWithTheSearchToTheFilters() {
        val (screen, view, map) = openPointMap()
        view.findViewById<ViewGroup>(R.id.transportation_toggle_group).getChildAt(0).performClick() // by car
        dragDistanceBar(view)
        val minutes = view.findViewById<TextView>(R.id.mapdraw_distance).text.split(" ")[0].toInt()
        assertTrue(minutes.toString(), minutes > 5)
        val point = map.uiSettings.toLatLng(Point(300, 400))
        map.clickListener!!.onMapClick2(point)
        waitFor { map.polygons.isNotEmpty() }
        // The backend's area reaches as far as a car goes in that time (35 km/h), here to the north.
        val area = map.polygons.single().points2
        assertEquals(minutes * 35 / 60.0, (area.maxOf { it.latitude } - point.latitude) * 110.57, 0.05)
        while (shadowOf(screen).nextStartedActivity != null) Unit // the screen's request for the location permission
        view.findViewById<View>(R.id.button_confirm).performClick()
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val location = shadowOf(screen).nextStartedActivity.getParcelableExtra<Location>("location_args")!!
        assertEquals(Location.Type.AREA to area.toList(), location.type to location.points)
    }

    /** On the map: a zone tapped on the map is selected for the search, shown in the search box and goes with it to the filters. */
    @Test fun zoneTappedOnTheMapIsSelectedAndGoesToTheFilters() {
        // The backend's zone polygons name the zones its geo data brings into the cities database.
        TestHost.start(mapOf("isZalreTixEnabled" to true, "isLocalitySearchEnabled" to true, "isPolygonsCacheEnabled" to true))
        syncGeoData()
        val screen = openSelectLocality()
        val zones = openZones(screen)
        val zoneMap = zones.childFragmentManager.findFragmentByTag("map")!!
        val map = { ZonePolygonsFragment::class.java.getDeclaredField("map").apply { isAccessible = true }.get(zoneMap) as MapStandIn? }
        waitFor { map()?.polygons?.isNotEmpty() == true }
        // The user pulls the zone list down to have the map in front.
        (zones as SelectLocalityFragment).bottomSheetBehaviour.state = BottomSheetBehavior.STATE_COLLAPSED
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        map()!!.clickListener!!.onMapClick2(it.mivenia.android.mobileservices.maps.model.LatLng(49.6, 6.134)) // in Gare (103)
        waitFor { zones.requireView().findViewById<TextView>(R.id.search_edit_view).text.endsWith("1 Zona") }
        assertEquals("Luxembourg \u2022 1 Zona", zones.requireView().findViewById<TextView>(R.id.search_edit_view).text.toString())
        zones.requireView().findViewById<View>(R.id.button_confirm).performClick()
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val location = shadowOf(screen).nextStartedActivity.getParcelableExtra<Location>("location_args")!!
        assertEquals(Location.Type.ZONES to listOf("103"), location.type to location.zones)
    }

    /** The draw mode closed at once, before its map's first refresh (500 ms on), leaves nothing to run on the closed screen. */
    @Test fun drawModeClosedAtOnceLeavesNothingToRunOnIt() {
        val screen = openSelectLocality()
        screen.findViewById<RecyclerView>(R.id.search_modes).getChildAt(1).performClick()
        waitFor { screen.supportFragmentManager.findFragmentByTag("MapDrawAreaFragment")?.view != null }
        screen.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(null, screen.supportFragmentManager.findFragmentByTag("MapDrawAreaFragment"))
    }

    /** On the draw map, the search box keeps the focus that a tap gives it, for an address to be typed in it. */
    @Test fun drawMapsSearchBoxKeepsTheFocusItIsTappedInto() {
        val screen = openSelectLocality()
        screen.findViewById<RecyclerView>(R.id.search_modes).getChildAt(1).performClick()
        waitFor { screen.supportFragmentManager.findFragmentByTag("MapDrawAreaFragment")?.view != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the map's first refresh turns its buttons on
        val box = screen.supportFragmentManager.findFragmentByTag("MapDrawAreaFragment")!!.requireView().findViewById<EditText>(R.id.search_edit_view)
        box.requestFocus()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the box widens (250 ms), then takes the focus
        assertTrue(box.hasFocus())
    }

    /** On the draw map, leaving the search box keeps what the screen's other views have posted. */
    @Test fun leavingTheDrawMapsSearchBoxKeepsThePostsOfOtherViews() {
        val screen = openSelectLocality()
        screen.findViewById<RecyclerView>(R.id.search_modes).getChildAt(1).performClick()
        waitFor { screen.supportFragmentManager.findFragmentByTag("MapDrawAreaFragment")?.view != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val draw = screen.supportFragmentManager.findFragmentByTag("MapDrawAreaFragment")!!.requireView()
        val box = draw.findViewById<EditText>(R.id.search_edit_view)
        box.requestFocus()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        var ran = false
        draw.findViewById<View>(R.id.btn_current_location).postDelayed({ ran = true }, 100)
        box.clearFocus()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(ran)
    }

    /** With the location permission given, "Cerca vicino a te" searches around the device's fix, and the draw map's "Posizione attuale" centres on it. */
    @Test fun aroundMeAndTheDrawMapsCurrentPositionUseTheDevicesFix() {
        TestHost.start(mapOf("isNewSecondSearchEnabled" to true)) // the around-me mode
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            android.location.Location(LocationManager.GPS_PROVIDER).apply { latitude = 49.6; longitude = 6.13; time = System.currentTimeMillis() })
        val screen = openSelectLocality()
        val modes = screen.findViewById<RecyclerView>(R.id.search_modes)
        modes.children.first { it.findViewById<TextView>(R.id.search_mode_title).text.toString() == "Cerca vicino a te" }.performClick()
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val location = shadowOf(screen).nextStartedActivity.getParcelableExtra<Location>("location_args")!!
        assertEquals(Location.Type.AREA to LocationSource.Coordinates(49.6, 6.13), location.type to location.source)
        modes.children.first { it.findViewById<TextView>(R.id.search_mode_title).text.toString() == "Disegna su mappa" }.performClick()
        val draw = { screen.supportFragmentManager.findFragmentByTag("MapDrawAreaFragment") as MapDrawAreaFragment? }
        val map = { draw()?.let { MapDrawAreaFragment::class.java.getDeclaredField("googleMap").apply { isAccessible = true }.get(it) as MapStandIn? } }
        waitFor { map() != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the map's first refresh turns its buttons on
        draw()!!.requireView().findViewById<View>(R.id.btn_current_location).performClick()
        waitFor { map()!!.cameraMoveCalls.isNotEmpty() }
        assertEquals("newLatLngZoom(lat/lng: (49.6,6.13), 15.0)", map()!!.cameraMoveCalls.last())
    }

    /** Starts the app with geo sync on and has the sync worker run; returns the main screen. */
    private fun syncGeoData(): MainActivity {
        // Android names the app's main process after its package where the manifest names none; Robolectric leaves it null,
        // and WorkManager runs work only in the main process.
        RuntimeEnvironment.getApplication().applicationInfo.let { it.processName = it.packageName }
        // WorkManager is started once per process: a fresh process's start, not an earlier test's.
        for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        val main = TestHost.launchFromStart(MainActivity::class.java)
        // The system reports a validated network, the worker's constraint, once WorkManager listens.
        val connectivity = main.getSystemService(ConnectivityManager::class.java)
        waitFor { shadowOf(connectivity).networkCallbacks.isNotEmpty() }
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities) }
        val work = { WorkManager.getInstance(main).getWorkInfosByTag(ZalreTixWorker::class.java.name).get().single() }
        waitFor { work().state == WorkInfo.State.SUCCEEDED }
        assertEquals(WorkInfo.State.SUCCEEDED, work().state)
        return main
    }

    private fun rows(list: RecyclerView, textId: Int) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(textId)?.text?.toString() ?: "" }

    /** Opens the search mode around a point (DefaultMapFragment): the screen, the map fragment's view and its map. */
    private fun openPointMap(): Triple<SelectLocalityActivity, View, MapStandIn> {
        TestHost.start(mapOf("isNewFirstSearchEnabled" to true)) // the mode around a point
        val screen = openSelectLocality()
        screen.findViewById<RecyclerView>(R.id.search_modes).getChildAt(2).performClick()
        val pick = { screen.supportFragmentManager.findFragmentByTag("MapDrawAroundPositionFragment") as DefaultMapFragment? }
        val map = { pick()?.let { DefaultMapFragment::class.java.getDeclaredField("googleMap").apply { isAccessible = true }.get(it) as MapStandIn? } }
        waitFor { map() != null }
        return Triple(screen, pick()!!.requireView(), map()!!)
    }

    /** The user drags the map's distance bar to three quarters of its length. */
    private fun dragDistanceBar(view: View) {
        val bar = view.findViewById<SeekBar>(R.id.mapdraw_distance_seek_bar)
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, bar.width * 0.75f, 10f, 0))
        idle()
    }

    /** The metro mode of the place [screen], opened: its fragment and its map, once the map marks the cities with a metro. */
    private fun openMetroMap(screen: SelectLocalityActivity): Pair<SelectMetroFragment, () -> MapStandIn?> {
        screen.findViewById<RecyclerView>(R.id.search_modes).getChildAt(2).performClick()
        waitFor { screen.supportFragmentManager.findFragmentByTag("SelectMetroFragment")?.view != null }
        val metro = screen.supportFragmentManager.findFragmentByTag("SelectMetroFragment") as SelectMetroFragment
        val map = { MetroMapFragment::class.java.getDeclaredField("map").apply { isAccessible = true }.get(metro.childFragmentManager.findFragmentByTag("mapTag")) as MapStandIn? }
        waitFor { map()?.markers?.isNotEmpty() == true }
        return metro to map
    }

    private fun openSelectLocality(): SelectLocalityActivity {
        val main = TestHost.launchFromStart(MainActivity::class.java)
        main.findViewById<View>(R.id.search_container).performClick()
        idle()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(SelectLocalityActivity::class.java.name, next?.component?.className)
        return Robolectric.buildActivity(SelectLocalityActivity::class.java, next).setup().get().also { idle() }
    }

    /** Types a city with zones in the place search and picks it; returns the zone screen. */
    private fun openZones(screen: SelectLocalityActivity): Fragment {
        val suggestions = typeInPlaceSearch(screen, "Luxem")
        waitFor { rows(suggestions, R.id.right_view).contains("Luxembourg \u2022 Luxembourg") }
        suggestions.getChildAt(rows(suggestions, R.id.right_view).indexOf("Luxembourg \u2022 Luxembourg")).performClick()
        waitFor { screen.supportFragmentManager.findFragmentByTag("SelectZoneFragment")?.view != null }
        return screen.supportFragmentManager.findFragmentByTag("SelectZoneFragment")!!
    }

    /** Picks the place mode of the search modes and types [text] in its box; returns the suggestions. */
    private fun typeInPlaceSearch(screen: SelectLocalityActivity, text: String): RecyclerView {
        screen.findViewById<RecyclerView>(R.id.search_modes).getChildAt(0).performClick()
        idle()
        val search = screen.supportFragmentManager.findFragmentByTag("LocalitySearchFragment")!!.requireView()
        search.findViewById<EditText>(R.id.search_edit_text).setText(text)
        return search.findViewById(R.id.suggestions_view)
    }

    private fun idle() = repeat(5) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }

    private fun waitFor(done: () -> Boolean) {
        repeat(100) { if (done()) return; ShadowLooper.idleMainLooper(); Thread.sleep(50) }
    }
}
