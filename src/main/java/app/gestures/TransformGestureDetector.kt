/*
 * Detects pan, zoom and rotation gestures, and reports the change from each pointer event to
 * onGesture once the gesture's accumulated motion passes the touch slop. Until then, zoom,
 * rotation and pan are summed and turned into pixel distances at the centroid's radius. Pan alone
 * crosses the slop only while zoomProvider() returns something other than 1. After the slop is
 * crossed, moved pointers are consumed, and rotation can be held at zero for the rest of the
 * gesture.
 */
package app.gestures

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChanged
import kotlin.math.abs

/**
 * User interface gesture events for translation, zoom, and rotation around a center.
 * The touch slop check uses the current zoom level returned by [zoomProvider].
 */
suspend fun PointerInputScope.detectTransformGestures(
    zoomProvider: () -> Float,
    lockRotationOnZoomPan: Boolean,
    onGesture: (centroid: Offset, pan: Offset, zoom: Float, rotation: Float) -> Unit
) {
    awaitEachGesture {
        // These accumulators and flags reset at the start of every gesture.
        var rotation = 0f
        var zoom = 1f
        var pan = Offset.Zero
        var pastTouchSlop = false
        val touchSlop = viewConfiguration.touchSlop
        var lockedToPanZoom = false

        // The loop runs until an event is canceled or no pointer is still pressed.
        do {
            val event = awaitPointerEvent()
            // A change already consumed, such as by another handler, makes the whole event count
            // as canceled. Nothing is reported, and the loop ends after it.
            val canceled = event.changes.any { it.isConsumed }
            if (!canceled) {
                val zoomChange = event.calculateZoom()
                val rotationChange = event.calculateRotation()
                val panChange = event.calculatePan()

                if (!pastTouchSlop) {
                    zoom *= zoomChange
                    rotation += rotationChange
                    pan += panChange

                    val centroidSize = event.calculateCentroidSize(useCurrent = false)
                    // Uses this gesture's accumulated zoom change, whatever the current zoom
                    // level. A zoom change of 2 with centroid size 40 gives 40 px.
                    val zoomMotion = abs(1 - zoom) * centroidSize
                    // Turns the accumulated degrees into arc length on the centroid radius. For
                    // example, 90° with centroid size 40 gives 90·π·40/180 ≈ 62.8 px.
                    val rotationMotion = abs(rotation * kotlin.math.PI.toFloat() * centroidSize / 180f)
                    val panMotion = pan.getDistance()

                    // Panning only counts towards the touch slop while the current zoom differs from 1
                    if ((zoomMotion > touchSlop) ||
                        (rotationMotion > touchSlop) ||
                        (panMotion > touchSlop && zoomProvider() != 1f)
                    ) {
                        pastTouchSlop = true
                        // Decided once, when the slop is crossed. With locking on, a gesture that
                        // crossed through zoom or pan while rotation was still under the slop
                        // reports zero rotation until it ends.
                        lockedToPanZoom = lockRotationOnZoomPan && rotationMotion < touchSlop
                    }
                }

                if (pastTouchSlop) {
                    // Uses the previous positions, so the centroid matches the start of this
                    // event's deltas.
                    val centroid = event.calculateCentroid(useCurrent = false)
                    val effectiveRotation = if (lockedToPanZoom) 0f else rotationChange
                    // Events with no effective change are not reported, but their moved pointers
                    // are still consumed below.
                    if (effectiveRotation != 0f || zoomChange != 1f || panChange != Offset.Zero) {
                        onGesture(centroid, panChange, zoomChange, effectiveRotation)
                    }
                    // Marking moved pointers consumed lets other pointer handlers see that this
                    // detector claimed the movement.
                    event.changes.forEach {
                        if (it.positionChanged()) {
                            it.consume()
                        }
                    }
                }
            }
        } while (!canceled && event.changes.any { it.pressed })
    }
}
