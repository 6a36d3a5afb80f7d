/*
 * Passes each camera-idle event from the map controller to the fragment's presenter.
 */
package app.mapselect

import app.map2.MapController

class MapEventForwarder(
    private val fragment: DefaultMapFragment,
) : MapController.OnCameraIdleListener {
    override fun onIdle() {
        fragment.presenter.onCameraIdle()
    }
}
