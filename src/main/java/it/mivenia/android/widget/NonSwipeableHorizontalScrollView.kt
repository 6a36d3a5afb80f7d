package it.mivenia.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView
import app.ui.resources.isRtl

/**
 * Widget that prevents user to scroll horizontally.
 * This widget move itself to the end opposite to the start
 * where the user should interact with content if RTL
 * language is used.
 */
class NonSwipeableHorizontalScrollView : HorizontalScrollView {
    /**
     * Constructor
     *
     * @param context context
     * @param attributeSet attrs
     */
    constructor(
        context: Context,
        attributeSet: AttributeSet?,
    ) : super(context, attributeSet, 0) {
        val resources = context.resources
        if (resources.isRtl) {
            // Posted so the scroll runs after the first layout, when the content width is known.
            // Before layout there is nothing to scroll across.
            this.post { fullScroll(FOCUS_LEFT) }
        }
    }

    /**
     * Both touch methods return false, so dragging never moves the content and children still
     * receive every event. Only code can change the scroll position.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // touches are never handled
        return false
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // motion events are never intercepted
        return false
    }
}
