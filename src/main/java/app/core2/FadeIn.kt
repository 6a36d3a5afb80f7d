package app.core2

import android.view.View

/**
 * Shows the view (VISIBLE) from alpha 0 and fades it in over [duration] ms; the counterpart of fadeOut.
 */
fun View.fadeIn(duration: Long) {
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(duration)
}
