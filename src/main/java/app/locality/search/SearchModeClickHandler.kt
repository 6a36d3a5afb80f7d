/*
 * A function object that turns a chosen SearchMode into navigation on the SearchModeViewModel. For
 * DRAW, PLACES, METRO and ISO it tracks an analytics event first and then navigates, so the event
 * is recorded before the screen changes. AROUND_ME only navigates. Any other mode reaches the else
 * branch and nothing happens.
 */
package app.locality.search

import app.navigation.DrawAreaOnMap
import app.navigation.DrawAroundPositionOnMap
import app.navigation.MetroAreaOnMap
import app.navigation.SearchAroundUserLocation
import app.navigation.SelectPlaceRoute
import app.search.events.DrawOnMapClickedEvent
import app.search.events.LocalityClickedEvent
import app.search.events.LocalitySelectionAroundPositionClickedEvent
import app.search.events.MetroSearchClickedEvent
import app.locality.search3.SearchMode
import it.mivenia.android.geo.locality.presentation.SearchModeViewModel

/**
 * Handle the click on a [SearchMode], tracking it and navigating to the related destination.
 */
class SearchModeClickHandler(
    private val receiver: SearchModeViewModel
) : (SearchMode) -> Unit {
    
    /**
     * AROUND_ME navigates without tracking; the other listed modes track before they
     * navigate.
     */
    override fun invoke(searchMode: SearchMode) {
        // Each branch picks its own route; only AROUND_ME skips tracking.
        when (searchMode) {
            SearchMode.DRAW -> {
                receiver.analytics.track(DrawOnMapClickedEvent)
                receiver.navigateTo(DrawAreaOnMap)
            }
            SearchMode.AROUND_ME -> {
                receiver.navigateTo(SearchAroundUserLocation)
            }
            SearchMode.PLACES -> {
                receiver.analytics.track(LocalityClickedEvent)
                receiver.navigateTo(SelectPlaceRoute(isFromSearchInput = false))
            }
            SearchMode.METRO -> {
                receiver.analytics.track(MetroSearchClickedEvent)
                receiver.navigateTo(MetroAreaOnMap)
            }
            SearchMode.ISO -> {
                // The event carries the view model's hasLocation flag as it is at the moment of
                // the click.
                receiver.analytics.track(LocalitySelectionAroundPositionClickedEvent(receiver.hasLocation))
                receiver.navigateTo(DrawAroundPositionOnMap)
            }
            else -> Unit
        }
    }
}
