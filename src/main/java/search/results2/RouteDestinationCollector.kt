/*
 * Turns navigation events from the route flow into UI actions on the search results fragment.
 * collectRouteDestination suspends while collecting routeFlow and hands each event to
 * RouteEventEmitter. The emitter matches the event type and then opens a dialog or sheet through
 * the parent fragment manager, delegates to the fragment's results helper, or builds an intent and
 * starts it through one of the fragment's activity result launchers. Events are handled one at a
 * time in emission order, and a type with no branch is ignored.
 */
package search.results2

import activityresult.launchWith
import app.main.RouteViewModel
import app.navigation.CreateOrUpdateSearch
import app.navigation.EditSearchResults
import app.navigation.LoginWithEntryPoint
import app.navigation.MapShortcuts
import app.navigation.MultiSelectBottomSheetDialog
import app.navigation.NavEvent
import app.navigation.NumericPickerDialog
import app.navigation.PickerDialog
import app.navigation.SaveSearch
import app.navigation.SingleSelectBottomSheet
import app.navigation.SortingList
import app.navigation.EditLocality
import app.navigation.ExpandableMultiSelectDialog
import app.navigation.MultiSelectDialog
import app.navigation.AllFilters
import app.search.async.CreateOrUpdateSearchSheet
import app.search.async.EditSearchResultInput
import app.search.async.SaveSearchFragment
import app.search.async.CheckboxGroupDialogFragment
import app.search2.SaveDialogTrigger
import app.analytics2.EntryPoint
import app.pickers.LocalityResultInput
import picker.PickerResultInput
import map.CameraState
import map.LatLngZoom
import androidx.core.os.bundleOf
import kotlinx.coroutines.flow.FlowCollector
import android.content.Context
import android.content.Intent
import java.io.Serializable
import lu.lorbevan.android.R
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.locality.presentation.SelectLocalityActivity
import it.mivenia.android.mapdraw.presentation.area.MapShortcutsActivity
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.profile.login.LoginActivity
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.widget.picker.PickerActivity
import preference.PreferenceOption

/**
 * Both this extension and the function below compile to a static method taking a
 * SearchResultsFragment, so the JVM name keeps their signatures from clashing.
 */
@JvmName("collectRouteDestinationOf")
internal suspend fun SearchResultsFragment.collectRouteDestination() { collectRouteDestination(this) }

/**
 * Suspends until routeFlow completes or the collecting coroutine is cancelled, passing every event
 * to one RouteEventEmitter bound to the fragment.
 */
suspend fun collectRouteDestination(fragment: SearchResultsFragment) {
    val viewModel: RouteViewModel = fragment.viewModel
    viewModel.routeFlow.collect(RouteEventEmitter(fragment))
}

class RouteEventEmitter(private val fragment: SearchResultsFragment) : FlowCollector<NavEvent> {
    /**
     * Branches are tested in order with is checks, so only the first matching type runs; an event
     * of a subtype shared by two listed types would take the earlier branch.
     */
    override suspend fun emit(value: NavEvent) {
        val event = value
        val host = fragment
        if (event is NumericPickerDialog) {
            // The numeric, expandable, multi-select and generic pickers are all delegated to
            // resultsHelper with the event's arguments.
            val helper = host.resultsHelper
            helper.openNumericPicker(event.args, event.search)
        } else if (event is SingleSelectBottomSheet) {
            val helper = host.resultsHelper
            val args = event.args
            // The single- and multi-select sheets both open CheckboxGroupDialogFragment under the
            // same tag and differ only in the title string and the boolean argument, which is true
            // here and false for MultiSelectBottomSheetDialog.
            val string = host.getString(R.string._bagni)
            CheckboxGroupDialogFragment.newInstance(string, event.search, true, args)
                .show(host.parentFragmentManager, "ChipFilterDialogFragment")
        } else if (event is ExpandableMultiSelectDialog) {
            val helper = host.resultsHelper
            helper.openExpandableSelection(event.args, event.search)
        } else if (event is MultiSelectBottomSheetDialog) {
            val helper = host.resultsHelper
            val args = event.args
            val string = host.getString(R.string._altre_caratteristiche)
            CheckboxGroupDialogFragment.newInstance(string, event.search, false, args)
                .show(host.parentFragmentManager, "ChipFilterDialogFragment")
        } else if (event is MultiSelectDialog) {
            host.resultsHelper.openMultiSelectPicker(event.args)
        } else if (event is PickerDialog) {
            host.resultsHelper.openPicker(event.args)
        } else if (event is SortingList) {
            val launcher = fragment.pickerResultLauncher
            val context: Context = host.requireContext()
            // The sort options must be an ArrayList at runtime; any other list type makes this
            // cast throw ClassCastException.
            val intent: Intent = PickerActivity.PickerIntents.createSortIntent(context, event.sortOrderList.items as ArrayList<PreferenceOption>)
            val input = PickerResultInput(intent)
            val activity = host.requireActivity()
            launchWith(launcher, input, activity)
        } else if (event is AllFilters) {
            // AllFilters carries a ready-built launcher input, so no intent is built here.
            val launcher = fragment.filtersLauncher
            val input = event.input
            val activity = host.requireActivity()
            launchWith(launcher, input, activity)
        } else if (event is EditLocality) {
            val editLocality = event
            val isSavedSearch = editLocality.isSavedSearch
            val location = editLocality.location
            val intent: Intent
            // For a saved search the third argument is always true; otherwise it follows
            // isFromSearchBar.
            if (isSavedSearch) {
                val context = host.requireContext()
                intent = SelectLocalityActivity.IntentFactory.createIntent(
                    context,
                    location,
                    true
                )
            } else {
                val context = host.requireContext()
                intent = SelectLocalityActivity.IntentFactory.createIntent(
                    context,
                    location,
                    editLocality.isFromSearchBar
                )
            }
            // Locality picks and map shortcuts both return through localityLauncher, so results
            // from both reach the same launcher callback.
            val launcher = fragment.localityLauncher
            val input = LocalityResultInput(intent)
            val activity = host.requireActivity()
            launchWith(launcher, input, activity)
        } else if (event is EditSearchResults) {
            val launcher = fragment.editSearchLauncher
            val search = event.search
            val totalResults = event.totalResults
            val input = EditSearchResultInput(totalResults, search)
            val activity = host.requireActivity()
            launchWith(launcher, input, activity)
        } else if (event is CreateOrUpdateSearch) {
            // The sheet receives the search under the same extra_search_args key that the save
            // dialog uses.
            val search: Search = event.search
            val sheet = CreateOrUpdateSearchSheet()
            sheet.setArguments(bundleOf(Pair("extra_search_args", search)))
            sheet.show(host.getParentFragmentManager(), "CreateOrUpdateSearchDialogFragment")
        } else if (event is SaveSearch) {
            val saveDialogShown = host.getParentFragmentManager()
                .findFragmentByTag("SaveSearchDialogFragment") != null
            val createOrUpdateShown = host.getParentFragmentManager()
                .findFragmentByTag("CreateOrUpdateSearchDialogFragment") != null
            // && binds tighter than ||, so the dialog opens when neither tagged dialog is present,
            // or whenever forceOpen is set. If the save dialog is already shown and forceOpen is
            // false, nothing happens.
            if (!saveDialogShown && !createOrUpdateShown || event.forceOpen) {
                val search: Search = event.search
                val trigger: SaveDialogTrigger = event.showSaveDialogTrigger
                val dialog = SaveSearchFragment()
                // All five slots are filled before the cast to a non-null array, so the spread
                // into bundleOf never sees a null pair. The analytics, total results and entry
                // point values may still be null.
                val pairs = arrayOfNulls<Pair<String, Any?>>(5)
                pairs.set(
                    0,
                    Pair(
                        "extra_search_args",
                        search
                    )
                )
                val analytics: Serializable? = event.searchAnalytics
                pairs.set(1, Pair("extra_search_analytics_args", analytics))
                val totalResults: Int? = event.totalResults
                pairs.set(
                    2,
                    Pair(
                        "extra_search_total_results_args",
                        totalResults
                    )
                )
                pairs.set(
                    3, Pair(
                        "extra_save_dialog_trigger_args",
                        trigger
                    )
                )
                val entryPoint: EntryPoint? = event.entryPoint
                pairs.set(4, Pair("entry_point", entryPoint))
                dialog.setArguments(bundleOf(*(pairs as Array<Pair<String, Any?>>)))
                dialog.show(host.getParentFragmentManager(), "SaveSearchDialogFragment")
            }
        } else if (event is LoginWithEntryPoint) {
            // Login passes its Intent directly as launcher input, whereas the picker and locality
            // launches wrap theirs in an input type.
            val launcher = fragment.loginLauncher
            val context = host.requireContext()
            val intent =
                LoginActivity.Launcher.createIntent(context, 0, event.entryPoint)
            val activity = host.requireActivity()
            launchWith(launcher, intent, activity)
        } else if (event is MapShortcuts) {
            val cameraState: CameraState? = event.cameraPosition
            // With no camera state, camera_position_args is put as null.
            var cameraPosition: LatLngZoom? = null
            if (cameraState != null) {
                val position: LatLng = cameraState.position
                val zoom = cameraState.zoom
                cameraPosition = LatLngZoom(position, zoom)
            }
            val launcher = fragment.localityLauncher
            val context = host.requireContext()
            val locationType: Location.Type = event.locationType
            val intent = Intent(context, MapShortcutsActivity::class.java)
                .putExtra("location_type_args", locationType)
                .putExtra("camera_position_args", cameraPosition)
                .putExtra("is_from_edit_search", event.isSavedSearch)
            val input = LocalityResultInput(intent)
            val activity = host.requireActivity()
            launchWith(launcher, input, activity)
        }
    }
}
