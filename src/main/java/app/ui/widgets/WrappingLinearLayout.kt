package app.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.iterator

/** A horizontal [LinearLayout] that removes the children that don't fit in its width.  */
open class WrappingLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * True while trimming is in progress. It can also be set through setChildRemoving to stop
     * trimming.
     */
    private var overflowing = false

    /** Called with each child removed from this layout.  */
    var childRemovedListener: ((View) -> Unit)? = null

    fun setChildRemoving(childRemoving: Boolean) {
        overflowing = childRemoving
    }

    /**
     * Removes children, from the last one backwards, until the remaining ones fit the measured width.
     */
    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Stops trimming from starting again while a removal is in progress.
        if (overflowing) {
            // Children are already being removed
            return
        }
        val parentWidth = measuredWidth

        var childrenWidth = 0

        // Calculates the size of all children
        for (i in this) {
            // Children are measured with this layout's own specs. Their width adds q3.m_2.b of
            // their margin params.
            i.measure(widthMeasureSpec, heightMeasureSpec)
            val childWidth = i.measuredWidth
            val layoutParams = i.layoutParams
            val allChildWidth =
                childWidth + if (layoutParams is ViewGroup.MarginLayoutParams) androidx.core.view.MarginLayoutParamsCompat.getMarginEnd(layoutParams) else 0
            childrenWidth += allChildWidth
        }

        if (childrenWidth <= parentWidth) {
            // We can draw all item
            // So, we don't need to check for overflowing items
            return
        }

        // If the loop ends by removing the first child, this stays true and later measures skip
        // trimming until setChildRemoving(false).
        overflowing = true

        // We need to "remove" some views
        for (i in childCount - 1 downTo 0) {
            val child = getChildAt(i) ?: throw IndexOutOfBoundsException(
                "Index: " + i + ", Size: " + childCount
            )
            val allChildWidth: Int = child.let { iterChild ->
                @Suppress("USELESS_CAST") val width = (iterChild as View).measuredWidth
                val layoutParams = iterChild.layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) width + androidx.core.view.MarginLayoutParamsCompat.getMarginEnd(layoutParams) else width
            }
            if (childrenWidth <= parentWidth) {
                // The remaining children fit
                overflowing = false
                break

            } else {
                childrenWidth -= allChildWidth
                removeViewAt(i)
                // The listener receives the child after it has been detached.
                childRemovedListener?.invoke(child)
            }
        }
    }
}
