/*
 * Routes each step of picking a locality to a screen or a result, using flags fixed at
 * construction. When a suggestion is chosen or dismissed, single-select mode hands it to the host
 * as a SuggestionActionListener; otherwise a SelectMetroFragment is opened through the host as a
 * NavigationListener. Confirming a suggestion opens a SelectLocalityFragment. The final zone pick
 * goes to the result callback, which returns the location (with or without camera) or opens
 * filters. Hosts are reached by safe casts, so a context of the wrong type turns a call into a
 * no-op.
 */
package app.locality.selection

import app.analytics2.EntryPoint
import app.context.AppContextHolder
import app.context2.ContextHolder
import app.locality.search.SuggestionActionListener
import app.locality.selection2.SelectLocalityFragment
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.locality.presentation.SearchModeFragment.NavigationListener
import map.LatLngZoom
import gartavia.SelectMetroFragment

/**
 * Coordinator to handle how the locality selection step is handled.
 */
class LocalitySelectionCoordinator(
    resultCallback: ContextLocationResultCallback,
    private val onSuggestionConfirmed: ContextHolder,
    private val onZoneCameraSelected: AppContextHolder,
    private val metroEnabled: Boolean,
    private val singleSelect: Boolean,
    private val returnWithCamera: Boolean,
    private val hasPreselection: Boolean,
    private val allowEmpty: Boolean
) : LocalitySelectionCallback {

    /**
     * This is the only target for outcomes of onZoneCameraSelected; it is held through the
     * interface type.
     */
    private val onSuggestionSelected: LocationResultCallback = resultCallback

    override fun onSuggestionSelected(item: LocalitySearchSuggestion, location: Location) {
        // In single-select mode the suggestion goes straight to the host; no fragment is opened.
        if (singleSelect) {
            (onZoneCameraSelected.context as? SuggestionActionListener)?.onSearchSuggestionClicked(
                item
            )
        } else {
            // metroEnabled feeds both isNewSearch and isOnlyMetroSearch, so the two flags are
            // always equal here.
            val ctx = onZoneCameraSelected.context as? NavigationListener
            ctx?.onOpenFragment(
                SelectMetroFragment.newInstance(
                    location = location,
                    suggestion = item,
                    isNewSearch = metroEnabled,
                    isOnlyMetroSearch = metroEnabled
                ),
                "SelectMetroFragment",
                true
            )
        }
    }

    /**
     * This uses the onSuggestionConfirmed holder, while the other methods use the
     * onZoneCameraSelected holder. newSearch is true only without a preselection, and the tag
     * "SelectZoneFragment" differs from the class name.
     */
    override fun onSuggestionConfirmed(item: LocalitySearchSuggestion, location: Location) {
        (onSuggestionConfirmed.context as? NavigationListener)?.onOpenFragment(
            SelectLocalityFragment.newInstance(
                location = location,
                initialSuggestion = item,
                newSearch = !hasPreselection,
                allowAllGroupsSelection = allowEmpty
            ),
            "SelectZoneFragment",
            true
        )
    }

    override fun onZoneCameraSelected(
        location: Location,
        entryPoint: EntryPoint?,
        pos: LatLngZoom?
    ) {

        // returnWithCamera wins over every other flag; for example, with returnWithCamera=true,
        // metroEnabled=true and hasPreselection=false, the location returns with the camera rather
        // than opening filters.
        if (returnWithCamera) {
            onSuggestionSelected.returnLocationWithCamera(
                location,
                pos
            )
        } else {
            // Filters open only when metro is enabled and nothing was preselected; for example,
            // with metroEnabled=true and hasPreselection=true, the location is returned, and pos
            // is dropped in both branches.
            if (metroEnabled && !hasPreselection) {
                onSuggestionSelected.openFilters(
                    location,
                    allowEmpty
                )
            } else {
                onSuggestionSelected.returnLocation(location)
            }
        }
    }

    override fun onSuggestionDismissed(item: LocalitySearchSuggestion?, location: Location) {
        // In single-select mode a null item does nothing; in the other mode a null item is passed
        // on as the fragment's suggestion.
        if (singleSelect) {
            item?.let {
                (onZoneCameraSelected.context as? SuggestionActionListener)?.onSearchSuggestionDeleted(
                    it
                )
            }
        } else {
            val ctx = onZoneCameraSelected.context as? NavigationListener
            ctx?.onOpenFragment(
                SelectMetroFragment.newInstance(
                    location = location,
                    suggestion = item,
                    isNewSearch = metroEnabled,
                    isOnlyMetroSearch = metroEnabled
                ),
                "SelectMetroFragment",
                true
            )
        }
    }

}
