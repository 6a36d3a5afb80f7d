package app.core2

import android.view.View

/**
 * Fades the view out over [duration] ms, then hides it (GONE) and restores its alpha.
 */
fun View.fadeOut(duration: Long) {
    animate().alpha(0f).setDuration(duration).withEndAction {
        visibility = View.GONE
        alpha = 1f
    }
}
