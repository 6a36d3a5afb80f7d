package zoomable

import p1.d0_2
import q2.j_2
import q0.o1_2
import androidx.compose.runtime.MutableState
import f1.c_2
import f1.d_2
import wz.m_2

/**
 * Recomputes the zoom scale and pan offset and writes both back to their states. The scale is
 * checked first, and the listener sees it before any offset is applied.
 */
internal class ZoomableBoxUpdate(
    private val baseScale: Float,
    private val maxScale: Float,
    private val onScaleChanged: ((Float) -> Unit)?,
    private val offset: c_2,
    private val bounds: d0_2,
    private val sizeProvider: () -> j_2,
    private val scaleState: o1_2,
    private val offsetState: MutableState<c_2>
) {
    fun update() {
        // The stored scale times baseScale is passed to m_2.p0 with 1f and maxScale.
        val appliedScale = m_2.p0(scaleState.g() * baseScale, 1f, maxScale)
        onScaleChanged?.invoke(appliedScale)

        // The fixed offset is added to the stored one component by component, so every update adds
        // it again.
        val tmpOffset = d_2.b(
            c_2.c(offset.a) + c_2.c(offsetState.value.a),
            c_2.d(offset.a) + c_2.d(offsetState.value.a)
        )
        // The limits come from the parent size in bounds and the child size from sizeProvider,
        // both at the new scale.
        val boundedOffset = clampOffset(
            scale = appliedScale,
            offset = tmpOffset,
            parentSize = bounds.a(),
            childSize = sizeProvider().a
        )

        offsetState.value = c_2(boundedOffset)
        // The scale state is written last, after the offset has been stored.
        scaleState.f(appliedScale)
    }
}
