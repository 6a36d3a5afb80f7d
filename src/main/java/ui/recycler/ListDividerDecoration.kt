/*
 * Spaces and draws a drawable divider between RecyclerView children. getItemOffsets and onDraw
 * share one orientation switch. Vertical lists reserve and draw dividerHeight below each child.
 * The other path reserves and draws the drawable's intrinsic width beside each child: on its left
 * in right-to-left layouts, and on its right otherwise. padding insets the divider from the
 * parent's edges along the other axis.
 */
package ui.recycler

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.resources.isRtl
import lu.lorbevan.android.R

/**
 * Draws the theme's listDivider below each child when vertical, or at its end side otherwise. The
 * no-argument constructor leaves orientation 0, which takes the horizontal path, and no drawable.
 */
open class ListDividerDecoration : RecyclerView.ItemDecoration {

    var divider: Drawable? = null
    /**
     * -1 makes dividerHeight use the drawable's intrinsic height; any other value, 0 included, is
     * returned as is.
     */
    var cachedHeight = 0
    var orientation: Int = 0
    var padding: Int = 0

    constructor()

    constructor(context: Context) {
        val array = context.obtainStyledAttributes(ATTRS)
        divider = array.getDrawable(0)
        array.recycle()
        // Overwritten two lines below by the dimension resource.
        cachedHeight = -1
        this.orientation = VERTICAL
        cachedHeight = context.resources.getDimensionPixelSize(R.dimen.list_divider_height)
    }

    constructor(context: Context, padding: Int) : this(context) {
        // The callers pass a drawable id here, not a padding, so the padding is the activity padding.
        this.padding = context.resources.getDimensionPixelSize(R.dimen.activity_padding)
    }

    final override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == VERTICAL) {
            // Indexed assignment calls Rect.set(left, top, right, bottom), so only the bottom is
            // set. The last child gets this space too, though drawVertical skips its divider.
            outRect[0, 0, 0] = dividerHeight
        } else  if (view.resources.isRtl)  {
            outRect[divider?.intrinsicWidth ?: 0, 0, 0] = 0
        } else {
            outRect[0, 0, divider?.intrinsicWidth ?: 0] = 0
        }
    }

    final override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == VERTICAL) {
            drawVertical(c, parent)
        } else {
            // top and bottom span the parent's height inside its own padding and the extra
            // padding.
            val top = parent.paddingTop + padding
            val bottom = parent.height - parent.paddingBottom - padding
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                val width = divider?.intrinsicWidth ?: 0
                // Example: width 2, child.right 100 and rightMargin 4 give bounds from 104 to 106.
                val left = if (child.resources.isRtl) child.left - params.leftMargin - width else child.right + params.rightMargin
                val right = left + width

                divider?.setBounds(left, top, right, bottom)
                divider?.draw(c)
            }
        }
    }

    open fun drawVertical(c: Canvas, parent: RecyclerView) {
        val left = parent.paddingLeft + padding
        val right = parent.width - parent.paddingRight - padding

       for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Without an adapter, every child gets a divider.
            when (parent.adapter) {
                null -> drawDivider(c, child, left, right)
                else -> if (parent.getChildAdapterPosition(child) != parent.adapter!!.itemCount - 1) {
                    drawDivider(c, child, left, right)
                }
            }
        }
    }

    fun drawDivider(
        canvas: Canvas, view: View, left: Int, right: Int
    ) {
        val params = view.layoutParams as RecyclerView.LayoutParams
        // Starts just below the child's bottom margin.
        val top = view.bottom + params.bottomMargin
        val bottom = top + dividerHeight
        divider?.setBounds(left, top, right, bottom)

        divider?.draw(canvas)
    }

    val dividerHeight: Int
        get() {
            if (cachedHeight != -1) {
                return cachedHeight
            }

            return divider?.intrinsicHeight ?: 0
        }

    companion object {
        /**
         * Read in the Context constructor, where index 0 is listDivider.
         */
        @JvmField
        val ATTRS = intArrayOf(android.R.attr.listDivider)

        private const val VERTICAL = 1
    }
}
