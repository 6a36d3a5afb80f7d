/*
 * Callback over a bundle of bottom sheet updates; the key argument is ignored. A present offset is
 * stored on the fragment and animated. A collapsed state may move the camera and sets userGesture.
 * A half-expanded state clears the marker search only when the view is not visible and userGesture
 * is still set. Any state other than collapsed resets that flag.
 */
package mapsearch.state

import android.os.Bundle
import app.map.state.MapBounds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import extensions.orZero
import logging.Log2
import kotlin.math.max
import kotlin.math.min

/**
 * Bottom sheet state restorer that handles collapsed/half-expanded state transitions. Updates
 * padding offset and focuses the map camera when appropriate.
 */
internal class BottomSheetStateRestorer(private val fragment: MapSearchFragment) :
    (String, Bundle) -> Unit {
  override fun invoke(key: String, bundle: Bundle) {
    if (bundle.containsKey("bottom_sheet_offset_key")) {
      fragment.currentPadding = bundle.getInt("bottom_sheet_offset_key")
      fragment.animatePadding(fragment.currentPadding)
    }

    if (bundle.containsKey("bottom_sheet_state_key")) {
      when (bundle.getInt("bottom_sheet_state_key")) {
        BottomSheetBehavior.STATE_COLLAPSED -> {
          // Focus the camera on the marker with the highest count
          if (!fragment.viewVisible && !fragment.resumed) {
            fragment.map?.let { map ->
              val markers = fragment.markersById
              if (markers.isNotEmpty()) {
                markers.values
                    .map { it?.let { marker -> fragment.getMarkerData(marker) } }
                    .maxBy { it?.count.orZero() }
                    ?.let { markerUi ->
                      val focusZoom = map.cameraPosition.zoom
                      // At zoom 15, pad = (21 - 15) / 2 * 15 = 45; with 10 markers 45 / 10 = 4.5
                      // is clamped to 3, so the target is 18, then bounded to minZoomLevel..21.
                      val pad = (21f - focusZoom) / 2 * focusZoom
                      val defaultZoom =
                          (focusZoom + max(2f, min(pad / markers.size, 3f)))
                              .coerceIn(fragment.minZoomLevel, 21f)

                      val mbr = markerUi.mbr
                      val bounds: MapBounds.Bounds? =
                          if (!mbr.isNullOrEmpty()) {
                            try {
                              Log2.debug(
                                  "MapSearchFragment",
                                  "Focus camera on marker with zoomLevel $defaultZoom",
                              )
                              // Parts are passed to Bounds in order 0, 2, 1, 3, followed by the
                              // computed zoom.
                              val characters = mbr.split(",")
                              if (characters.isNotEmpty()) {
                                MapBounds.Bounds(
                                    characters[0].toDouble(),
                                    characters[2].toDouble(),
                                    characters[1].toDouble(),
                                    characters[3].toDouble(),
                                    defaultZoom,
                                )
                              } else {
                                null
                              }
                            } catch (e: NullPointerException) {
                              Log2.logErrorWithCause(
                                  "MapSearchFragment",
                                  "Mbr is invalid: %s",
                                  null,
                                  mbr,
                              )
                              null
                            }
                          } else {
                            null
                          }

                      // Without bounds the camera stays and resumed stays false, so a later
                      // collapsed state can try again.
                      if (bounds != null) {
                        fragment.cameraManager.moveCamera(map, bounds, true)
                        fragment.resumed = true
                      }
                    }
              }
            }
          }
          fragment.userGesture = true
        }

        BottomSheetBehavior.STATE_HALF_EXPANDED -> {
          if (!fragment.viewVisible && fragment.userGesture) {
            fragment.viewModel.clearMarkersSearch()
          }
          fragment.userGesture = false
        }

        else -> {
          fragment.userGesture = false
        }
      }
    }
  }
}
