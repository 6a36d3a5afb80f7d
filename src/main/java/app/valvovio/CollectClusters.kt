package app.valvovio

internal suspend fun ValvoVioFragment.collectClusters() {
    viewModel.clustersState.flow.collect { clusters ->
        if (clusters != null && selectedMarker == null) {
            map?.addTileOverlay(
                overlay = cameraUpdateFactory.zoomBy(clusters, 120),
                duration = mapAnimationDuration,
                listener = null
            )
        }
    }
}
