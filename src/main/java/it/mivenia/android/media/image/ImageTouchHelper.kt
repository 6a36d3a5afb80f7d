package it.mivenia.android.media.image

import kotlin.math.abs

/**
 * Tells which way a touch has moved from the point where it went down: the axis with the longer
 * distance wins, so a mostly sideways move is LEFT or RIGHT.
 */
object ImageTouchHelper {

    /** ImageGalleryView reads the ordinals: 2 and 3 are the sideways moves. */
    enum class SwipeDirection { UP, DOWN, LEFT, RIGHT }

    fun resolveSwipeDirection(downX: Float, downY: Float, x: Float, y: Float): SwipeDirection {
        val dx = x - downX
        val dy = y - downY
        return if (abs(dx) > abs(dy)) {
            if (dx < 0) SwipeDirection.LEFT else SwipeDirection.RIGHT
        } else {
            if (dy < 0) SwipeDirection.UP else SwipeDirection.DOWN
        }
    }
}
