/*
 * Abstract FrameLayout base that offers subclasses a swipe flag, read from its styleable
 * attributes, and a scrolling mode integer.
 */
package ad.list

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import it.mivenia.android.R

abstract class ScrollableFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Whether swiping is enabled; read from the layout attributes, enabled by default.
     */
    var swipeEnabled = true

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.ScrollableFrameLayout)
            // Index 0 is the first attribute of the ScrollableFrameLayout styleable. A missing
            // value, or null attrs, leaves swiping on. Recycling releases the TypedArray.
            swipeEnabled = typedArray.getBoolean(0, true)
            typedArray.recycle()
        }
    }

    var scrollingMode = 0
}
