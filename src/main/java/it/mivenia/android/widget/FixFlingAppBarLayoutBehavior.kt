/*
 * Works as a coordinator behavior for an AppBarLayout. After the overridden k and l callbacks,
 * fixFling checks a non-touch scroll against the value of t(). When that value is 0 on a negative
 * dy, or minus the total scroll range on a positive dy, the target's type 1 nested scroll is
 * stopped.
 */
package it.mivenia.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import androidx.core.view.NestedScrollingChild2

/**
 * Stops the fling of the scrolling target once the app bar reached its top or bottom.
 */
class FixFlingAppBarLayoutBehavior : AppBarLayout.Behavior {

    constructor() : super()

    /**
     * This two-argument constructor lets a layout set the behavior from XML.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun k(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int,
    ) {
        // super runs first, so t() already includes this step when fixFling checks it.
        super.k(
            coordinatorLayout,
            child,
            target,
            dx,
            dy,
            consumed,
            type,
        )

        fixFling(
            dy,
            child,
            target,
            type,
        )
    }

    override fun l(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dy: Int,
        type: Int,
    ) {
        fixFling(
            dy,
            child,
            target,
            type,
        )
    }

    private fun fixFling(
        dy: Int,
        child: AppBarLayout,
        target: View,
        type: Int,
    ) {
        // Type 1 is the non-touch (fling) scroll.
        if (type == 1) {
            val currentOffset = t()

            // With a totalScrollRange of 200, a positive dy stops the fling when t() is -200, and
            // a negative dy stops it when t() is 0. Touch scrolls never reach this check.
            if (dy < 0 && currentOffset == 0 || dy > 0 && currentOffset == -child.totalScrollRange) {
                // Only NestedScrollingChild2 targets can be stopped here; any other target keeps
                // scrolling.
                if (target is NestedScrollingChild2) {
                    target.stopNestedScroll(1)
                }
            }
        }
    }

}
