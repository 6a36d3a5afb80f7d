/*
 * Watches a RecyclerView's scroll state and adds up its vertical scroll distance while a scroll is
 * in progress. A layout listener registered alongside reads that total when the view's bottom edge
 * moves. Each state change goes through compare-and-set from one expected state, so a callback
 * that arrives in an unexpected state leaves the value unchanged.
 */
package app.scroll

import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.atomic.AtomicInteger

/**
 * Tracks [RecyclerView] scrolling so the list can follow the keyboard when it resizes the window.
 */
internal class KeyboardScrollTracker(activity: FragmentActivity, view: RecyclerView) {

    /**
     * Moves only from IDLE to DRAGGING, from DRAGGING to SETTLING, and from SETTLING or DRAGGING
     * back to IDLE.
     */
    val scrollState = AtomicInteger(RecyclerView.SCROLL_STATE_IDLE)
    /**
     * Sum of the dy values reported while the state is not idle; positive when the content
     * scrolled toward the end.
     */
    val scrolledDistance = AtomicInteger(0)

    init {
        // Compares the whole softInputMode value, so ADJUST_RESIZE combined with any other flag
        // also fails and throws IllegalArgumentException.
        require(activity.window.attributes.softInputMode == SOFT_INPUT_ADJUST_RESIZE) {
            "Activity window SoftInputMethod must be ADJUST_RESIZE!"
        }

        view.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                super.onScrollStateChanged(rv, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        if (!scrollState.compareAndSet(
                                RecyclerView.SCROLL_STATE_SETTLING,
                                newState
                            )
                        ) {
                            scrollState.compareAndSet(RecyclerView.SCROLL_STATE_DRAGGING, newState)
                        }
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        scrollState.compareAndSet(RecyclerView.SCROLL_STATE_IDLE, newState)
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        scrollState.compareAndSet(RecyclerView.SCROLL_STATE_DRAGGING, newState)
                    }
                }
            }

            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)
                if (scrollState.get() != RecyclerView.SCROLL_STATE_IDLE) {
                    scrolledDistance.getAndAdd(dy)
                }
            }
        })

        view.addOnLayoutChangeListener(LayoutChangeListener(view, this))
    }
}
