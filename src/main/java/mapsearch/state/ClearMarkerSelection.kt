package mapsearch.state

suspend fun MapSearchFragment.clearMarkerSelection() {
    // deselectSelectedMarker runs while selectedMarkerId still holds the old id.
    deselectSelectedMarker()
    selectedMarkerId = null
}
