/*
 * Lets a ConstraintLayout take every touch gesture away from its children. While interceptTouches
 * is true, which is the default, children get no touch events. Setting it to false lets touches
 * through again.
 */
package it.mivenia.android.ad.collection.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A custom [ConstraintLayout] to block all its descendants intercepting their touches.
 */
class BlockDescendantsConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    var interceptTouches: Boolean = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return interceptTouches
    }

}
