package zoomable

import androidx.compose.ui.geometry.Offset as c_2

/**
 * Exposes the current zoom scale and pan offset to box content.
 */
public interface ZoomableBoxScope {
    public val scale: Float
    public val offset: c_2
}
