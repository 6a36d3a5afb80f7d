package mapsearch.state

import app.map2.CircleOptions
import app.map2.MarkerOptions
import app.map2.PolygonOptions
import app.ui.ext.launchInViewLifecycle
import it.mivenia.android.mobileservices.maps.model.LatLng
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import logging.Log2
import search.results2.UiState
import java.util.concurrent.CancellationException

object MapStateCollector {

    suspend fun MapSearchFragment.collect() {
        class MapStateEmitter(
            private val fragment: MapSearchFragment,
        ) : FlowCollector<UiState> {

            override suspend fun emit(value: UiState) {
                with(fragment) {
                    // Any other state leaves the map, markers and camera as they are.
                    if (value is UiState.Loaded) {
                        val nextZoomLevel = value.nextZoomLevel
                        // Without a new level, the previous focusZoom is kept.
                        if (nextZoomLevel != null) {
                            focusZoom = nextZoomLevel.toFloat()
                        }

                        val markers = value.markers
                        val polygonsSearchArea = value.polygonsSearchArea

                        // A null search area plus no markers means empty results, so tracked ids,
                        // tracked markers and all map overlays are wiped. With no map yet, only
                        // the tracked state is cleared.
                        if ((polygonsSearchArea == null) && (markers.isNullOrEmpty())) {
                            Log2.info("MapSearchFragment", "clearMap")
                            carouselItems.clear()
                            clearMarkers()
                            map?.clear()
                        }

                        if (value.shouldClearPreviousMarkersDrawing) {
                            // While the ads carousel is showing, earlier markers are kept so those
                            // behind the visible cards stay put.
                            if (!isAdsContainerVisible() || carouselHidden) {
                                clearMarkers()
                            }
                        }

                        if (polygonsSearchArea != null) {
                            with(carouselItems) {
                                with(polygonsSearchArea) {
                                    // a search circle is drawn only when nothing has been drawn yet
                                    if (isEmpty()) {
                                        val circle = circle
                                        if (circle != null) {
                                            map?.let { map ->
                                                val strokeColor = borderColor.value
                                                val fillColor = interactiveColor.value
                                                val options = CircleOptions()
                                                options.center = LatLng(
                                                    circle.latitude,
                                                    circle.longitude,
                                                )
                                                options.radius = circle.radius
                                                options.strokeWidth = 6f
                                                options.strokeColor = strokeColor
                                                options.fillColor = fillColor
                                                options.zIndex = 1000f
                                                // Storing the circle id makes carouselItems
                                                // non-empty, so the polygon step below is skipped
                                                // when a circle was drawn.
                                                add(map.addCircle(options).id)
                                            }
                                        }
                                    }

                                    // Polygons are drawn only into an empty overlay list, so a
                                    // repeated Loaded state does not stack duplicate shapes.
                                    if (isEmpty() && coordinates.isNotEmpty()) {
                                        Log2.info("MapSearchFragment", "drawPolygons")

                                        // mapNotNull drops empty rings, and all rings when the map
                                        // is null, leaving no ids to store.
                                        val mapShapes = coordinates.mapNotNull { points ->
                                            map?.let { map ->
                                                val strokeColor = borderColor.value
                                                val fillColor = interactiveColor.value
                                                if (points.isNotEmpty()) {
                                                    val options = PolygonOptions()
                                                    points.toCollection(options.points)
                                                    options.strokeWidth = 6f
                                                    options.strokeColor = strokeColor
                                                    options.fillColor = fillColor
                                                    options.zIndex = 1000f
                                                    options.isVisible = isVisible
                                                    map.addPolygon(options)
                                                } else {
                                                    null
                                                }
                                            }
                                        }

                                        val overlays = mapShapes.map { it.id }
                                        // The list ends holding exactly the ids of the polygons
                                        // just added.
                                        clear()
                                        addAll(overlays)
                                    }
                                }
                            }
                        }

                        if (value.isCameraFramingOnSearchArea) {
                            value.searchAreaFraming?.let { caf ->
                                if (!viewVisible) {
                                    map?.let { map ->
                                        cameraManager.moveCamera(map, caf, resumed)
                                        if (resumed)
                                            resumed = false
                                    }
                                }
                            }
                        }

                        if (map != null) {
                            if (markers.isNullOrEmpty().not()) {
                                // The previous drawing job is cancelled first so two loops never
                                // add or update entries in markersById at once.
                                markerDrawingJob?.cancel()

                                markerDrawingJob = launchInViewLifecycle {
                                    try {
                                        // Throws before any work if the job was cancelled before
                                        // it started running.
                                        ensureActive()
                                        // one options instance is reused for every new marker
                                        val options = MarkerOptions()

                                        for (markerData in markers) {
                                            val geoHashId = markerData.geoHash
                                            val prevValue = markersById[geoHashId]

                                            if (prevValue == null) {
                                                val visited = pendingMarkerIds.contains(geoHashId)
                                                val selected = (selectedMarkerId == geoHashId)

                                                // Selected takes precedence over visited: a marker
                                                // that is both is shown only as selected, and zIndex
                                                // 1 draws it above unselected markers at 0.
                                                val markerDataAdj = markerData.copy(
                                                    isSelected = selected,
                                                    isVisited = visited && !selected,
                                                    zIndex = if (selected) 1f else 0f,
                                                )

                                                // Icon and position are set for every marker before
                                                // addMarker, so nothing carries over from the
                                                // previous one.
                                                options.icon(createMarkerIcon(markerDataAdj))
                                                options.position = LatLng(
                                                    markerDataAdj.latitude,
                                                    markerDataAdj.longitude,
                                                )

                                                // map is read again because it can become null while
                                                // the job runs. Then the marker stays untracked and
                                                // is added on a later emission.
                                                val marker = map?.addMarker(options)
                                                if (marker != null) {
                                                    Log2.debug("MapSearchFragment", "Add marker ${markerDataAdj.geoHash} ${markerDataAdj.count}")
                                                    marker.setData(markerDataAdj)
                                                    markersById[markerDataAdj.geoHash] = marker
                                                }
                                            } else {
                                                // An existing marker keeps its stored selected,
                                                // visited and zIndex values. Only count, exact
                                                // position and visibility come from the new data. If
                                                // no stored data is found, the marker is left
                                                // untouched.
                                                val markerDataAdj = getMarkerData(prevValue)?.copy(
                                                    count = markerData.count,
                                                    hasExactPosition = markerData.hasExactPosition,
                                                    isVisible = markerData.isVisible,
                                                )

                                                if (markerDataAdj != null) {
                                                    if (markerDataAdj.isVisible) {
                                                        prevValue.setIcon(createMarkerIcon(markerDataAdj))
                                                        prevValue.setData(markerDataAdj)
                                                        markersById[markerDataAdj.geoHash] = prevValue
                                                    } else {
                                                        prevValue.remove()
                                                        // The entry is set to null rather than dropped, so a
                                                        // later pass treats the geoHash as new and adds a
                                                        // fresh marker.
                                                        markersById[markerDataAdj.geoHash] = null
                                                        onMarkerRemoved()
                                                    }
                                                }
                                            }
                                        }

                                        Log2.info("MapSearchFragment", "Drawn ${markers.size} markers")
                                    } catch (e: CancellationException) {
                                        Log2.info("MapSearchFragment", "Drawing markers job canceled: ${e.message}")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        val fragment = this

        with(fragment) {
            viewModel.mapState.flow
                .collect(MapStateEmitter(this))
        }
    }
}
