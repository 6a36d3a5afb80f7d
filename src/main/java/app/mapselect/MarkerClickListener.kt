package app.mapselect

import app.map2.MapController

import app.map3.GoogleMarkerWrapper

/** Clicking the selected marker clears the selection; any other marker is handed to the fragment. */
class MarkerClickListener(
    private val fragment: DefaultMapFragment,
) : MapController.OnInterceptListener {
    override fun intercept(marker: GoogleMarkerWrapper): Boolean {
        with(fragment) {
            // Markers are compared with ==, so equality decides which marker counts as selected.
            if (marker == selectedMarker) {
                presenter.onRefresh()
            } else {
                onMarkerSelected(marker.position)
            }
            // Returns true for every marker, so every marker click counts as handled here.
            return true
        }
    }
}
