/*
 * Applies a stored CameraUpdate to a GoogleMap when run; GoogleMapUtils queues it before the next
 * draw.
 */
package app.map3

import android.view.View

internal class CameraBoundsRunnable(view: View?, private val map: com.google.android.gms.maps.GoogleMap, private val cameraUpdate: com.google.android.gms.maps.CameraUpdate) : Runnable {
    override fun run() {
        map.moveCamera(cameraUpdate)
    }
}
