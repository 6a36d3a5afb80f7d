package app.map3

import android.view.View

/**
 * When run, applies the stored camera update to the stored map.
 */
internal class CameraBoundsRunnable(view: View?, private val map: zb.b_2, private val cameraUpdate: zb.a_2) : Runnable {
    override fun run() {
        map.e(cameraUpdate)
    }
}
