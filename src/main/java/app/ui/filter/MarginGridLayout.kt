/*
 * Extends `GridLayout` so that each child added gets fixed gaps from its neighbours, added as
 * margins: a start margin for children after the first column and a top margin for children after
 * the first row. The two gap sizes come from styled attributes read once at construction. Margins
 * are set only when a child is added, from the position it is inserted at.
 */
package app.ui.filter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.gridlayout.widget.GridLayout
import styleables.ContactButtonsStyleable

open class MarginGridLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : GridLayout(context, attrs, defStyleAttr) {
    var horizontalChildMargin: Int = 0
    var verticalChildMargin: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        context.obtainStyledAttributes(attrs, ContactButtonsStyleable.marginGridLayoutAttrs, defStyleAttr, 0).apply {
            // Attribute index 1 fills `verticalChildMargin` and index 0 fills
            // `horizontalChildMargin`, each defaulting to 0 when unset.
            verticalChildMargin = getDimensionPixelSize(1, 0)
            horizontalChildMargin = getDimensionPixelSize(0, 0)
            // Recycled once both values are read, as a `TypedArray` must be.
            recycle()
        }
    }

    override public fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // Params of any other type are discarded in favour of the defaults.
        val layoutParams = params as? GridLayout.LayoutParams ?: generateDefaultLayoutParams()
        // The count is clamped to 1 because GridLayout reports an undefined count when none is
        // set, and the modulo below needs a positive divisor.
        val columns = maxOf(1, columnCount)
        // -1 means append, so the child's position is the current child count.
        val actualChildIndex = when (index) {
            -1 -> childCount
            else -> index
        }
        // With 3 columns, index 4 is column 1 of row 1, so it gets both margins; index 3 starts a
        // row and gets only a top margin.
        val actualColumn = actualChildIndex % columns
        val actualColumnRow = actualChildIndex / columns
        if (actualColumn != 0) {
            layoutParams.marginStart = verticalChildMargin
        }
        if (actualColumnRow > 0) {
            layoutParams.topMargin = horizontalChildMargin
        }
        // Inserting in the middle shifts later children, but their margins stay as they were
        // computed when each was added.
        super.addView(child, index, layoutParams)
    }

    final override public fun generateDefaultLayoutParams(): GridLayout.LayoutParams = GridLayout.LayoutParams(DEFAULT_ROW_SPEC, DEFAULT_ROW_SPEC).apply {
        // Width 0 leaves the size to the spec's weight of 1 and its FILL alignment.
        width = 0
    }

    companion object {
        @JvmField
        val DEFAULT_ROW_SPEC: GridLayout.Spec = GridLayout.spec(GridLayout.UNDEFINED, 1, GridLayout.FILL, 1f)
        @JvmField
        val DEFAULT_COLUMN_SPEC: GridLayout.Spec = GridLayout.spec(GridLayout.UNDEFINED, 1, GridLayout.FILL, 1f)
    }
}
