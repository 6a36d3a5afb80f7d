package app.core2

import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolling helpers for lists.
 */
object RecyclerViewScroller {

    /**
     * Brings [recyclerView] back to its first row after [delayMs].
     */
    fun scrollToTop(recyclerView: RecyclerView, delayMs: Long) {
        recyclerView.postDelayed({ recyclerView.scrollToPosition(0) }, delayMs)
    }
}
