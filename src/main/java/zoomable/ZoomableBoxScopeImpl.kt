package zoomable

import androidx.compose.ui.geometry.Offset as c_2

/**
 * Data class, so two scopes are equal when scale and offset match.
 */
internal data class ZoomableBoxScopeImpl(
    override val scale: Float,
    override val offset: c_2
) : ZoomableBoxScope
