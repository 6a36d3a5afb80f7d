/*
 * Forwards every touch to its children while telling one optional listener about press and
 * release: ACTION_DOWN reports true and ACTION_UP reports false, then the event continues through
 * normal FrameLayout dispatch.
 */
package it.mivenia.android.search.map.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class TouchableWrapper(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    val enabled: Boolean = true
    private var listener: TouchListener? = null

    interface TouchListener {
        fun onTouch(isTouching: Boolean)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (!enabled) {
            return false
        }

        // Move, cancel and other actions fall through here without any callback.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> listener?.onTouch(true)
            MotionEvent.ACTION_UP -> listener?.onTouch(false)
        }
        return super.dispatchTouchEvent(event)
    }

    fun setOnTouchListener(listener: TouchListener) {
        this.listener = listener
    }
}
