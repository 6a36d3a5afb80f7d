/*
 * Mirrors each loaded map state onto the fragment's map and ignores any state other than
 * UiState.Loaded. It updates the marker focus zoom and wipes the map when a state has neither
 * markers nor a search area. It draws the search circle or polygon outlines into carouselItems
 * while that list is empty, then frames the camera on the search area. Finally it launches a
 * coroutine that adds new markers and updates or removes existing ones, keyed by geoHash. The
 * fragment's markers map, carouselItems, pendingJob, shouldRestoreCarousel and the selected and
 * visited ids are shared state that is read or written here.
 */
package mapsearch.state

import app.map2.CameraState as CircleOptions
import app.map2.MapMarker as MarkerOptions
import app.map2.OverlayOptions as PolygonOptions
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
                    if (value is UiState.Loaded) {
                        val nextZoomLevel = value.nextZoomLevel
                        // A null nextZoomLevel keeps the previous markerFocusZoom. A value of 14,
                        // for example, becomes 14f.
                        if (nextZoomLevel != null) {
                            markerFocusZoom = nextZoomLevel.toFloat()
                        }

                        val markers = value.markers
                        val polygonsSearchArea = value.polygonsSearchArea

                        // This is a full reset. A Loaded state with markers = emptyList() and no
                        // search area wipes carouselItems, the marker entries and every map
                        // object, so only camera framing can still act on it.
                        if ((polygonsSearchArea == null) && (markers.isNullOrEmpty())) {
                            Log2.info("MapSearchFragment", "clearMap")
                            carouselItems.clear()
                            clearMarkers()
                            map?.clear()
                        }

                        if (value.shouldClearPreviousMarkersDrawing) {
                            // Earlier markers are dropped only while the carousel is hidden or
                            // dismissed, so markers behind a visible carousel stay on the map.
                            if (!isCarouselVisible() || isCarouselDismissed) {
                                clearMarkers()
                            }
                        }

                        if (polygonsSearchArea != null) {
                            // Inside these scopes, isEmpty, add, clear and addAll act on
                            // carouselItems, while circle and coordinates come from
                            // polygonsSearchArea.
                            with(carouselItems) {
                                with(polygonsSearchArea) {
                                    // a search circle is drawn only when nothing has been drawn yet
                                    if (isEmpty()) {
                                        val circle = circle
                                        if (circle != null) {
                                            // When map is null, no circle is drawn and
                                            // carouselItems stays empty.
                                            map?.let { map ->
                                                val strokeColor = borderInteractiveColor.value
                                                val fillColor = interactiveColor.value
                                                val options = CircleOptions()
                                                options.center = LatLng(
                                                    circle.latitude,
                                                    circle.longitude,
                                                )
                                                // The map's circle options: zoomLevel is the radius, bearing the stroke width,
                                                // width the stroke color, tilt the fill color and height the zIndex.
                                                options.zoomLevel = circle.radius
                                                options.bearing = 6f
                                                options.width = strokeColor
                                                options.tilt = fillColor
                                                options.height = 1000f
                                                add(map.moveCamera(options))
                                            }
                                        }
                                    }

                                    // The circle block may have just added to carouselItems, and
                                    // in that case the polygons are skipped. A state with both a
                                    // circle and coordinates therefore draws only the circle.
                                    if (isEmpty() && coordinates.isNotEmpty()) {
                                        Log2.info("MapSearchFragment", "drawPolygons")

                                        // mapNotNull drops rings that have no points, and it drops
                                        // every ring when map is null, so only drawn shapes reach
                                        // carouselItems.
                                        val mapShapes = coordinates.mapNotNull { points ->
                                            map?.let { map ->
                                                val strokeColor = borderInteractiveColor.value
                                                val fillColor = interactiveColor.value
                                                if (points.isNotEmpty()) {
                                                    val options = PolygonOptions()
                                                    points.toCollection(options.points)
                                                    options.strokeWidth = 6f
                                                    options.strokeColor = strokeColor
                                                    options.fillColor = fillColor
                                                    options.zIndex = 1000f
                                                    options.visible = isVisible
                                                    map.addPolyline(options)
                                                } else {
                                                    null
                                                }
                                            }
                                        }

                                        val overlays = mapShapes
                                        clear()
                                        addAll(overlays)
                                    }
                                }
                            }
                        }

                        // Framing happens only when the state asks for it, a framing value is
                        // present and isMapVisible is false. shouldRestoreCarousel is passed once
                        // and then reset, so later framings do not restore the carousel again.
                        if (value.isCameraFramingOnSearchArea) {
                            value.searchAreaFraming?.let { caf ->
                                if (!isMapVisible) {
                                    map?.let { map ->
                                        cameraManager.moveCamera(map, caf, shouldRestoreCarousel)
                                        if (shouldRestoreCarousel)
                                            shouldRestoreCarousel = false
                                    }
                                }
                            }
                        }

                        // With no map, marker drawing is skipped for this state, and the entries
                        // in markers are left as they were.
                        if (map != null) {
                            if (markers.isNullOrEmpty().not()) {
                                // The previous drawing job is cancelled first so two loops never
                                // add or update entries in the fragment's markers at once.
                                pendingJob?.cancel()

                                // The new job is stored in pendingJob, so the next emission can
                                // cancel it before starting its own pass.
                                pendingJob = launchInViewLifecycle {
                                    try {
                                        // A job that was cancelled before it started running
                                        // throws here and never touches the markers.
                                        ensureActive()
                                        // one options instance is reused for every new marker
                                        val options = MarkerOptions()

                                        for (markerData in markers) {
                                            val geoHashId = markerData.geoHash
                                            // Whether a marker is added or updated depends only on
                                            // whether the fragment already holds a marker under
                                            // this geoHash.
                                            val prevValue = fragment.markers[geoHashId]

                                            // For a new marker, selection and visited status come
                                            // from the fragment. A geoHash that is both visited
                                            // and selected gets isSelected true, isVisited false
                                            // and zIndex 1f, which keeps it above unselected
                                            // markers at 0f.
                                            if (prevValue == null) {
                                                val visited = visitedMarkerIds.contains(geoHashId)
                                                val selected = (selectedMarkerId == geoHashId)

                                                val markerDataAdj = markerData.copy(
                                                    isSelected = selected,
                                                    isVisited = visited && !selected,
                                                    zIndex = if (selected) 1f else 0f,
                                                )

                                                options.icon(toBitmap(markerDataAdj))
                                                options.position = LatLng(
                                                    markerDataAdj.latitude,
                                                    markerDataAdj.longitude,
                                                )

                                                val marker = map?.addMarker(options)
                                                // If addMarker returns null, no entry is recorded,
                                                // so the next emission tries to add that marker
                                                // again.
                                                if (marker != null) {
                                                    Log2.debug("MapSearchFragment", "Add marker ${markerDataAdj.geoHash} ${markerDataAdj.count}")
                                                    marker.tag = markerDataAdj
                                                    fragment.markers[markerDataAdj.geoHash] = marker
                                                }
                                            } else {
                                                // An existing marker keeps its tagged selection,
                                                // visited flag and zIndex, and takes count, exact
                                                // position and visibility from the new data. If
                                                // getMarkerData yields null, the marker is left
                                                // untouched.
                                                val markerDataAdj = MapSearchFragment.getMarkerData(prevValue)?.copy(
                                                    count = markerData.count,
                                                    hasExactPosition = markerData.hasExactPosition,
                                                    isVisible = markerData.isVisible,
                                                )

                                                if (markerDataAdj != null) {
                                                    if (markerDataAdj.isVisible) {
                                                        prevValue.setInfoWindowAdapter(toBitmap(markerDataAdj))
                                                        prevValue.tag = markerDataAdj
                                                        fragment.markers[markerDataAdj.geoHash] = prevValue
                                                    } else {
                                                        // The entry is set to null rather than removed, so a
                                                        // later emission sees prevValue as null and adds the
                                                        // marker again if the data arrives.
                                                        prevValue.remove()
                                                        fragment.markers[markerDataAdj.geoHash] = null
                                                    }
                                                }
                                            }
                                        }

                                        // The logged count is the size of the incoming list,
                                        // including markers that were updated or removed.
                                        Log2.info("MapSearchFragment", "Drawn ${markers.size} markers")
                                    } catch (e: CancellationException) {
                                        // On the JVM this type is the one coroutines throw on
                                        // cancellation, so a job cancelled by a newer emission
                                        // ends here, is logged and is not rethrown.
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
            viewModel.mapUiState
                .collect(MapStateEmitter(this))
        }
    }
}
