package app.locality.selection

import app.analytics2.EntryPoint
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import map.LatLngZoom

/**
 * Steps of the locality selection flow, from picking a search suggestion to returning the chosen
 * zone.
 */
interface LocalitySelectionCallback {

    /**
     * Called when a locality suggestion from the search has been selected.
     *
     * @param item The selected suggestion
     */
    fun onSuggestionSelected(item: LocalitySearchSuggestion, location: Location)

    /**
     * Called to confirm the selection and continue with the zone selection.
     *
     * @param item The selected suggestion
     */
    fun onSuggestionConfirmed(item: LocalitySearchSuggestion, location: Location)

    /**
     * Called when the selection has been completed.
     *
     * @param pos The selected camera position
     */
    fun onZoneCameraSelected(location: Location, entryPoint: EntryPoint?, pos: LatLngZoom?)

    /**
     * Called when a suggestion is dismissed. The item may be null, so implementations must cope
     * with only a location.
     */
    fun onSuggestionDismissed(item: LocalitySearchSuggestion?, location: Location)

}
