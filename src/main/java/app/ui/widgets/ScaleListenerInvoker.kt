/*
 * Stores each new scale on the TouchImageView, then passes it to the view's optional scale
 * listener.
 */
package app.ui.widgets

import it.mivenia.android.widget.TouchImageView

class ScaleListenerInvoker(private val view: TouchImageView) : (Float) -> Unit {
    override fun invoke(scale: Float) {
        view.scale = scale
        view.onScaleImageListener?.invoke(scale)
    }
}
