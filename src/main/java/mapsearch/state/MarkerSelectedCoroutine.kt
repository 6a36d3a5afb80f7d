/*
 * Replaces the selected marker by deselecting the old one before selecting this one, then focuses
 * the camera on it at the current zoom.
 */
package mapsearch.state

import app.map.state.MarkerUiModel
import map.MapMarker

internal class MarkerSelectedCoroutine(
    private val fragment: MapSearchFragment,
    private val marker: MarkerUiModel,
    private val ad: MapMarker,
) {
  suspend fun invokeSuspend() {
    fragment.deselectSelectedMarker()
    fragment.selectMarker(marker, ad)
    fragment.focusCameraOnMarker(marker, fragment.currentZoom)
  }
}
