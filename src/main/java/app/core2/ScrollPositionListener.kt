package app.core2

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Scroll listener to be used with SnapHelper. This will call back with the current position each
 * time the snap position changes.
 *
 * onPositionChanged is invoked whenever the snapped position changes, or immediately upon the
 * first snap.
 */
class ScrollPositionListener(
        private val snapHelper: SnapHelper,
        private val onPositionChanged: (Int) -> Unit) : RecyclerView.OnScrollListener() {

    val mode = 1 // 1: update when scrolling stops, 0: update on every scroll

    val notifyOnFirstSnap = true

    private var snappedPosition = -1

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (mode == 1 && newState == RecyclerView.SCROLL_STATE_IDLE) {
            updateSnappedPosition(getSnappedPosition(recyclerView))
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (mode == 0 || snappedPosition == -1) {
            updateSnappedPosition(getSnappedPosition(recyclerView))
        }
    }

    private fun updateSnappedPosition(position: Int) {
        if (position != RecyclerView.NO_POSITION && snappedPosition != position) {
            if (notifyOnFirstSnap && snappedPosition == -1) {
                onPositionChanged(position)
            } else if (snappedPosition != -1) {
                onPositionChanged(position)
            }
            snappedPosition = position
        }
    }

    private fun getSnappedPosition(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager == null) {
            return RecyclerView.NO_POSITION
        } else {
            val snapView = snapHelper.findSnapView(layoutManager)
            if (snapView == null) {
                return RecyclerView.NO_POSITION // no snap view: no position
            } else {
                return layoutManager.getPosition(snapView)
            }
        }
    }
}
