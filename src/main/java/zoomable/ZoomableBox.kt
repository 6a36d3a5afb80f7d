package zoomable

import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntSize
import gestures.detectZoomGestures
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A UI component that applies panning and zooming behaviors to its child content. Double-tapping on the `ZoomableBox`
 * will animate a change in the scale of its content, either zooming in around the tapped point, or zooming back out to
 * its original scale.
 *
 * The `ZoomableBoxScope` is the scope of the children and carries the current scale and offset of the content.
 *
 * @param childSize Provides the size of this component's content, used to keep the panned content within the bounds
 * of the [ZoomableBox].
 * @param modifier Used to adjust the layout algorithm or draw decoration content (ex. background).
 * @param onScaleChanged Invoked with the target scale when a gesture changes the scale of the content.
 * @param content The content of this composable.
 */
@Composable
fun ZoomableBox(
    childSize: () -> IntSize,
    modifier: Modifier = Modifier,
    onScaleChanged: ((scale: Float) -> Unit)? = null,
    content: @Composable ZoomableBoxScope.() -> Unit,
) {
    val scope = rememberCoroutineScope()
    // This is plain state that animate() writes on each frame. Reading it in the content makes
    // that content recompose.
    val boxScaleAnimatable = remember { mutableFloatStateOf(1f) }
    val boxOffsetAnimatable = remember { mutableStateOf(Offset.Zero) }
    Box(
        modifier = modifier.then(
            Modifier
                .pointerInput(Unit) {
                    // Only a scale of exactly 1 zooms in to 3. Any other scale, including one left
                    // by a pinch, returns to 1.
                    detectTapGestures(
                        onDoubleTap = {
                            val newScale = if (boxScaleAnimatable.floatValue == 1f) 3f else 1f
                            onScaleChanged?.invoke(newScale)
                            scope.launch {
                                // Scale and pan run in separate child coroutines so they animate
                                // together.
                                launch {
                                    // Animate scale
                                    animate(
                                        initialValue = boxScaleAnimatable.floatValue,
                                        targetValue = newScale,
                                        animationSpec = spring()
                                    ) { value, _ ->
                                        boxScaleAnimatable.floatValue = value
                                    }
                                }
                                // The tap's distance from the centre is negated and multiplied by
                                // the zoom-in scale, which brings the tapped point towards the
                                // centre. In a 1000-wide box, a tap at x=700 gives -600 before
                                // clamping.
                                launch {
                                    // Animate Pan
                                    val tapOffset = it.copy(
                                        -(it.x - size.width / 2f),
                                        -(it.y - size.height / 2f)
                                    ) * 3f
                                    animate(
                                        typeConverter = Offset.VectorConverter,
                                        initialValue = boxOffsetAnimatable.value,
                                        targetValue = clampOffset(
                                            scale = newScale,
                                            offset = tapOffset,
                                            containerSize = size,
                                            childSize = childSize.invoke(),
                                        ),
                                        animationSpec = spring()
                                    ) { value, _ ->
                                        boxOffsetAnimatable.value = value
                                    }
                                }
                            }
                        }
                    )
                }
                .pointerInput(Unit) {
                    detectZoomGestures(
                        { boxScaleAnimatable.floatValue },
                        true,
                    ) { _, pan, zoom, _ ->
                        scope.launch {
                            // Each gesture event starts its own animations from the current state
                            // values.
                            updateMatrix(
                                scope = this,
                                pan,
                                zoom,
                                zoomFactor = boxScaleAnimatable.floatValue,
                                maxScale = 3f,
                                onScaleChanged = onScaleChanged,
                                childSize = childSize,
                                containerSize = size,
                                boxScaleAnimatable = boxScaleAnimatable,
                                boxOffsetAnimatable = boxOffsetAnimatable,
                            )
                        }
                    }
                }
                .fillMaxSize()
        ),
        contentAlignment = Alignment.Center
    ) {
        ZoomableBoxScopeImpl(boxScaleAnimatable.floatValue, boxOffsetAnimatable.value).content()
    }
}

private fun updateMatrix(
    scope: CoroutineScope,
    pan: Offset,
    zoom: Float,
    zoomFactor: Float,
    maxScale: Float,
    onScaleChanged: ((scale: Float) -> Unit)? = null,
    childSize: () -> IntSize,
    containerSize: IntSize,
    boxScaleAnimatable: MutableFloatState,
    boxOffsetAnimatable: MutableState<Offset>,
) {
    // Zoom is relative to the current scale, so a scale of 2 with a zoom of 1.1 targets 2.2.
    val changedScale = (zoomFactor * zoom).coerceAtMost(maxScale)

    val newPosition = boxOffsetAnimatable.value + pan

    scope.launch {
        animate(
            initialValue = boxScaleAnimatable.floatValue,
            targetValue = changedScale,
            animationSpec = spring(),
        ) { value, _ ->
            boxScaleAnimatable.floatValue = value
        }
        // This runs only after the scale animation above has finished, because both are in one
        // coroutine. The clamp uses the scale capped at maxScale.
        animate(
            typeConverter = Offset.VectorConverter,
            initialValue = boxOffsetAnimatable.value,
            targetValue = clampOffset(
                scale = changedScale.coerceAtMost(maxScale),
                offset = newPosition,
                containerSize = containerSize,
                childSize = childSize.invoke(),
            ),
            animationSpec = spring(),
        ) { value, _ ->
            boxOffsetAnimatable.value = value
        }
    }
    // This is called at once with the target scale, before any animation ends, and the value is
    // capped by maxScale.
    onScaleChanged?.invoke(changedScale)
}

/** Clamp the offset based on size of container, size of child, and current scale of child. */
private fun clampOffset(scale: Float, offset: Offset, containerSize: IntSize, childSize: IntSize): Offset =
    offset.copy(
        x = if (childSize.width * scale < containerSize.width) {
            // A child narrower than the container after scaling is held at the centre, matching
            // the Box's centre alignment.
            0f
        } else {
            // The scaled child is wider than the container here, so the lower bound (container
            // minus scaled width, halved) is never positive and the upper bound is its negation.
            // With container 1000, child 500 and scale 3 the range is -250..250, which keeps the
            // child's edges at or past the container's edges.
            offset.x.coerceIn(
                (containerSize.width - childSize.width * scale) / 2f,
                -(containerSize.width - childSize.width * scale) / 2f
            )
        },
        y = if (childSize.height * scale < containerSize.height) {
            // A child shorter than the container after scaling is held at the centre.
            0f
        } else {
            // Same rule as the x axis, applied to heights.
            offset.y.coerceIn(
                (containerSize.height - childSize.height * scale) / 2f,
                -(containerSize.height - childSize.height * scale) / 2f
            )
        }
    )
