package gestures

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChanged

/**
 * Pinch and pan detection for zoomable content. A pinch is always reported; a pan only while
 * [scale] is above 1, so at the original scale a one-finger drag stays unconsumed and reaches the
 * parent (a pager swipes on). Rotation is not tracked: it is reported as 0, and with [panZoomLock]
 * there is no rotation to lock out.
 */
suspend fun PointerInputScope.detectZoomGestures(
    scale: () -> Float,
    panZoomLock: Boolean,
    onGesture: (centroid: Offset, pan: Offset, zoom: Float, rotation: Float) -> Unit,
) {
    awaitEachGesture {
        awaitFirstDown(requireUnconsumed = false)
        do {
            val event = awaitPointerEvent()
            val canceled = event.changes.any { it.isConsumed }
            if (!canceled) {
                val zoom = event.calculateZoom()
                val pan = event.calculatePan()
                if (zoom != 1f || (scale() > 1f && pan != Offset.Zero)) {
                    onGesture(event.calculateCentroid(useCurrent = false), pan, zoom, 0f)
                    event.changes.forEach { if (it.positionChanged()) it.consume() }
                }
            }
        } while (!canceled && event.changes.any { it.pressed })
    }
}
