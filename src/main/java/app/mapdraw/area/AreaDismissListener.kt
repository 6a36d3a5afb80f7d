/*
 * Forwards each camera-idle event from the map controller to the area fragment's presenter.
 */
package app.mapdraw.area

import app.map2.MapController
import it.mivenia.android.mapdraw.presentation.area.MapDrawAreaFragment

class AreaDismissListener(private val view: MapDrawAreaFragment) : MapController.OnCameraIdleListener {

    override fun onIdle() {
        view.presenter.onCameraIdle()
    }
}
