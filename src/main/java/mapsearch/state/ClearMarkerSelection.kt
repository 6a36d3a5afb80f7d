package mapsearch.state

suspend fun MapSearchFragment.clearMarkerSelection() {
    // restoreSelectedMarker runs while selectedMarkerId still holds the old id.
    restoreSelectedMarker()
    selectedMarkerId = null
}
