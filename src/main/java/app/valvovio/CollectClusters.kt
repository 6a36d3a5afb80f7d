/*
 * Sends each non-null cluster emission to the map as a camera update from zoomBy, but skips it
 * while a marker is selected.
 */
package app.valvovio

internal suspend fun MapSavedAdsFragment.collectClusters() {
    viewModel.clustersState.collect { clusters ->
        if (clusters != null && selectedMarker == null) {
            map?.addTileOverlay(
                cameraUpdate = mapSettings.zoomBy(clusters, 120),
                durationMs = mapAnimationDuration,
                listener = null
            )
        }
    }
}
