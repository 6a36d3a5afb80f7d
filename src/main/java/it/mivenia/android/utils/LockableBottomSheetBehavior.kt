/*
 * Extends the Material bottom sheet behavior with two switches that gate its drag and
 * nested-scroll callbacks. When dragEnabled is false, touch interception and touch handling return
 * false, and nested pre-scroll, pre-fling and stop are not forwarded. The sheet therefore stays
 * where it is, and touches reach its content. nestedScrollEnabled only blocks the start of nested
 * scrolls.
 */
package it.mivenia.android.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Helper class which allows to control the behavior of the bottonsheet when the
 * drag is disabled.
 *
 */
class LockableBottomSheetBehavior<V : View>(
    context: Context,
    attrs: AttributeSet?
) : BottomSheetBehavior<V>(context, attrs) {
    var dragEnabled = true
    /**
     * Checked only when a nested scroll starts; when false, the sheet ignores scrolling from inner
     * scrollable views but can still be dragged directly.
     */
    var nestedScrollEnabled = true

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout, child: V,
        event: MotionEvent
    ): Boolean {
        return if (dragEnabled) super.onInterceptTouchEvent(parent, child, event) else false
    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: V, target: View, velocityX: Float,
        velocityY: Float
    ): Boolean {
        return if (dragEnabled) super.onNestedPreFling(
            coordinatorLayout, child, target, velocityX,
            velocityY
        ) else false
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // Skipping the base call leaves consumed untouched, so the inner view receives the full
        // scroll delta.
        if (dragEnabled)
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        return if (dragEnabled && nestedScrollEnabled)
            super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
        else false
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        type: Int
    ) {
        if (dragEnabled) super.onStopNestedScroll(coordinatorLayout, child, target, type)
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        return if (dragEnabled) super.onTouchEvent(parent, child, event) else false
    }
}
