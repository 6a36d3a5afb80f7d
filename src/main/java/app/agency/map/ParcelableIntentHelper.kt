package app.agency.map

import android.content.Intent
import map.LatLngZoom

/**
 * Typed read of the camera position extra, API 34 and later (the locality picker's result).
 */
object ParcelableIntentHelper {
    @JvmStatic
    fun getCameraPosition(intent: Intent): Any? =
        intent.getParcelableExtra("camera_position_args", LatLngZoom::class.java)
}
