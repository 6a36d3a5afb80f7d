/*
 * Lays out children in a grid with `columnCount` columns of equal width and rows of equal height,
 * separated by `childSpacing`. `onMeasure` gives every child the same size, and `onLayout` relies
 * on this to place each child by row and column alone. In right-to-left layouts the column order
 * within each row is mirrored.
 */
package app.ui.filter

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.forEach
import app.ui.resources.isRtl

class ColumnLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * Changing this does not request a layout; it takes effect on the next measure and layout
     * pass.
     */
    var childSpacing: Int = 0
    var childHeight: Int = 0
        /**
         * Set by `onMeasure` to the tallest child's height, so it is 0 until the first measure.
         */
        private set
    var columnCount: Int = 1
        set(value) {
            // Clamped to at least 1 so the divisions and remainders in measure and layout never
            // divide by zero.
            field = maxOf(1, value)
            requestLayout()
        }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        children.forEachIndexed { index, view ->
            val rtl = resources.isRtl
            val actualColumn = when (rtl) {
                // In RTL each row is mirrored: with 3 columns, index 0 goes to column 2, 1 to
                // 1 and 2 to 0.
                true -> columnCount - 1 - (index % columnCount)
                else -> index
            }
            // Rows fill left to right in index order; with 3 columns, index 4 is in row 1.
            val row: Int = index / columnCount
            val column: Int = actualColumn % columnCount
            val ypad: Int = when {
                row > 0 -> (row * childSpacing)
                else -> 0
            }
            val xpad: Int = when {
                column > 0 -> (column * childSpacing)
                else -> 0
            }
            // onMeasure gives every child the same size, so x is paddingLeft + column * (childWidth + spacing):
            // with no padding, width 100, spacing 8, column 2 gives 216.
            val x: Int = (paddingLeft + column * view.measuredWidth + xpad)
            val y: Int = paddingTop + row * view.measuredHeight + ypad
            view.layout(x, y, x + view.measuredWidth, y + view.measuredHeight)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width: Int = (MeasureSpec.getSize(widthMeasureSpec) - paddingLeft) - paddingRight
        // For example, width 332, spacing 8 and 3 columns give (332 - 16) / 3 = 105 per child; the
        // remainder from integer division is left unused.
        val childWidth: Int = (width - ((columnCount - 1) * childSpacing)) / columnCount
        var childHeight: Int = 0
        forEach { child ->
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            childHeight = maxOf(child.measuredHeight, childHeight)
        }
        this.childHeight = childHeight
        // A second pass measures shorter children again at the tallest height, so each cell in
        // every row is the same size.
        forEach {
            when {
                it.measuredHeight != childHeight -> it.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY))
                else -> Unit
            }
        }
        val rawRows: Double = childCount / columnCount.toDouble()
        // Rounds up so a partial last row counts; 7 children in 3 columns give 3 rows.
        val rows: Int = Math.ceil(rawRows).toInt()
        // With 3 rows of height 40 and spacing 8 this is 120 + 16 = 136; with no children it turns
        // negative, and the `maxOf` with the minimum height takes over.
        val actualHeight: Int = (childHeight * rows) + ((rows - 1) * childSpacing)
        setMeasuredDimension(resolveSizeAndState(maxOf(width, suggestedMinimumWidth), widthMeasureSpec, 0),
                resolveSizeAndState(maxOf(actualHeight, suggestedMinimumHeight), heightMeasureSpec, 0))
    }
}
