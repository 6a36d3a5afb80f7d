// Stand-in for the Google Maps SDK's internal map instance as CallbackAdapter reaches it: its
// camera and map state listener types and the visibility report (which does nothing here).
package mapengine

import com.google.android.gms.maps.model.CameraPosition

class MapInstance {
    fun interface CameraChangeListener {
        fun onCameraMove(position: CameraPosition)
    }

    interface MapStateListener

    fun onMapVisibilityChanged(state: Int) {}
}
