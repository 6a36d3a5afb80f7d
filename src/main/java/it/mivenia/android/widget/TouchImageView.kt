package it.mivenia.android.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Container holding a listener for image scale changes.
 */
class TouchImageView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {

    /**
     * Takes the new image scale; it stays null until a listener is set.
     */
    var onScaleImageListener: ((Float) -> Unit)? = null

    /** The image's current scale, as last reported by its zoomable content. */
    var scale = 1f
}
