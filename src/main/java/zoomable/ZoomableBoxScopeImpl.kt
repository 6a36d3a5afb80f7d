package zoomable

import f1.c_2

/**
 * As a data class, two scopes with equal scale and offset compare equal.
 */
private data class ZoomableBoxScopeImpl(
    override val scale: Float,
    override val offset: c_2
) : ZoomableBoxScope
