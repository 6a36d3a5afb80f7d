/*
 * Wraps one scrollable child and decides, for each gesture, whether the enclosing parent may
 * intercept touches. On ACTION_DOWN it records the start point and blocks the parent. On each
 * ACTION_MOVE past the touch slop, it hands the gesture to the parent if movement is mostly across
 * the configured orientation, user input is disabled, there is no child, or the child cannot
 * scroll further that way. The host never claims the gesture itself; it only steers the parent
 * through requestDisallowInterceptTouchEvent.
 */
package it.mivenia.android.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2.ORIENTATION_HORIZONTAL
import androidx.viewpager2.widget.ViewPager2.ORIENTATION_VERTICAL
import kotlin.math.abs
import kotlin.math.sign
import styleables.ContactButtonsStyleable

/**
 * Nested scrollable host is a Frame Layout that keeps scroll gestures for its child while
 * the child can still scroll along the configured orientation, and otherwise lets the
 * parent intercept them.
 */
class NestedScrollableHost(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    private val touchSlop: Int
    private var initialX = 0f
    private var initialY = 0f
    var userInputEnabled = true

    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    @RecyclerView.Orientation
    private val orientation: Int

    init {
        val typedArray = context.obtainStyledAttributes(attrs, ContactButtonsStyleable.NestedScrollableHost, 0, 0)
        // Reads the first attribute of the styleable array, defaulting to horizontal.
        orientation = typedArray.getInt(0, ORIENTATION_HORIZONTAL)
        typedArray.recycle()

        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_DOWN) {
            initialX = e.x
            initialY = e.y
            // Blocking the parent on down lets the host see the following moves before the parent
            // can take them.
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (e.action == MotionEvent.ACTION_MOVE) {
            val dx = e.x - initialX
            val dy = e.y - initialY
            val isHorizontal = orientation == ORIENTATION_HORIZONTAL

            // Halving the along-axis distance makes cross-axis movement weigh double: horizontal
            // with dx 20 and dy 12 gives 10 versus 12, so the gesture counts as vertical and goes
            // to the parent.
            val scaledDx = abs(dx) * if (isHorizontal) .5f else 1f
            val scaledDy = abs(dy) * if (isHorizontal) 1f else .5f

            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                // Movement across the host's orientation is left to the parent.
                if (isHorizontal == (scaledDy > scaledDx)) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    if (userInputEnabled) {
                        // Scroll direction is opposite to finger movement: dragging right (dx > 0)
                        // gives -1, which asks whether the child can scroll back toward its start.
                        val direction = -sign(if (isHorizontal) dx else dy).toInt()
                        val targetCanScroll = when (orientation) {
                            ORIENTATION_VERTICAL -> child?.canScrollVertically(direction)
                                ?: run {
                                    parent.requestDisallowInterceptTouchEvent(false)
                                    return super.onInterceptTouchEvent(e)
                                }
                            ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(direction)
                                ?: run {
                                    parent.requestDisallowInterceptTouchEvent(false)
                                    return super.onInterceptTouchEvent(e)
                                }
                            else -> {
                                // Only the two ViewPager2 orientation values are accepted.
                                throw IllegalArgumentException()
                            }
                        }

                        // Keep the gesture while the child can still scroll that way.
                        if (targetCanScroll) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }
}
