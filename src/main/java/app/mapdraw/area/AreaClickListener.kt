/*
 * Intercepts marker clicks on the area-drawing map. A click on the fragment's cancel marker clears
 * the presenter's drawing and returns true; any other marker returns false.
 */
package app.mapdraw.area

import app.map2.MapController
import app.map3.GoogleMarkerWrapper
import it.mivenia.android.mapdraw.presentation.area.MapDrawAreaFragment

class AreaClickListener(private val view: MapDrawAreaFragment) : MapController.OnInterceptListener {

    override fun intercept(marker: GoogleMarkerWrapper): Boolean {
        if (marker == view.cancelMarker) {
            view.areaPresenter.clearDrawing()
            return true
        }
        return false
    }
}
