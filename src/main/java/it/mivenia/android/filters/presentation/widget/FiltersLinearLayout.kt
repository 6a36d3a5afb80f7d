/*
 * LinearLayoutCompat that draws its own dividers between children and gives each default child
 * side margins from a dimension resource. The divider, its height and a separate divider used
 * after a TabLayout are read once from styled attributes in the initializer. onDraw walks the
 * children, asks hasDividerBeforeChildAt for each index, and draws horizontal dividers in vertical
 * orientation or vertical ones otherwise, plus a final divider after the last child when the end
 * flag is set. Children implementing DividerAware can suppress the divider that would follow them.
 */
package it.mivenia.android.filters.presentation.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.ViewCompat
import com.google.android.material.tabs.TabLayout
import app.ui.ext.lazyViewDimensionPixelSize
import lu.lorbevan.android.R
import rf.DividerAware
import w2.BubbleStyleable

class FiltersLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs, 0) {

    /**
     * Resolved on first read of sideMargin rather than during construction.
     */
    private val sideMarginLazy: Lazy<Int> = lazyViewDimensionPixelSize(R.dimen.filters_activity_margin_side)
    private var divider: Drawable? = null
    /**
     * Cached intrinsic height of divider, 0 when no divider is set; used for every horizontal
     * divider, tab divider included.
     */
    private var dividerHeight: Int = 0
    private var tabDivider: Drawable? = null

    init {
        val array = context.obtainStyledAttributes(attrs, BubbleStyleable.ATTRS, 0, 0)
        // Attribute index 1 wins over index 0 when both are set; if neither is present divider
        // stays null and onDraw draws nothing at all.
        when {
            array.hasValue(1) -> {
                divider = array.getDrawable(1)
            }
            array.hasValue(0) -> {
                divider = array.getDrawable(0)
            }
        }
        dividerHeight = this.divider?.intrinsicHeight ?: 0
        // Null when the attribute is missing, in which case dividers after a TabLayout are
        // skipped.
        tabDivider = array.getDrawable(2)
        array.recycle()
    }

    @SuppressLint("RestrictedApi")
    private fun drawVerticalDivider(canvas: Canvas, left: Int) {
        this.divider?.run {
            val top = paddingTop + dividerPadding
            val right = left + dividerWidth
            val bottom = height - paddingBottom - dividerPadding
            setBounds(left, top, right, bottom)
        }
        this.divider?.draw(canvas)
    }

    /**
     * @return the margin in pixel for side direction when adding new child layout
     */
    private val sideMargin: Int
        get() = sideMarginLazy.value

    /**
     * Only children added without their own layout params get these; top and bottom margins are
     * kept and both sides get sideMargin.
     */
    override fun generateDefaultLayoutParams(): LinearLayoutCompat.LayoutParams {
        val layoutParams = super.generateDefaultLayoutParams()
        if (layoutParams is MarginLayoutParams) {
            val left = sideMargin
            val top = layoutParams.topMargin
            val right = sideMargin
            val bottom = layoutParams.bottomMargin
            layoutParams.setMargins(left, top, right, bottom)
        }
        return layoutParams
    }

    @SuppressLint("RestrictedApi")
    override fun hasDividerBeforeChildAt(childIndex: Int): Boolean {
        return when {
            childIndex == 0 -> {
                showDividers and 1 != 0
            }
            childIndex == childCount -> {
                showDividers and 4 != 0
            }
            showDividers and 2 != 0 -> {
                var hasVisibleViewBefore = false
                var i = childIndex - 1
                while (true) {
                    if (i < 0) break
                    // Post-decrement reads index i, then moves the scan one child back.
                    val previousChild = getChildAt(i--)
                    if (previousChild.visibility != View.GONE &&
                        (previousChild !is DividerAware || (previousChild as DividerAware).shouldShowDivider())
                    ) {
                        hasVisibleViewBefore = true
                        break
                    }
                }
                hasVisibleViewBefore
            }
            else -> {
                false
            }
        }
    }

    /**
     * Top is given by the caller, height is dividerHeight, and width spans the view inside padding
     * and divider padding.
     */
    fun drawHorizontalDivider(canvas: Canvas, divider: Drawable?, top: Int) {
        // A null drawable, such as a missing tab divider, draws nothing.
        divider?.run {
            val left = paddingLeft + dividerPadding
            val right = width - paddingRight - dividerPadding
            val bottom = top + dividerHeight
            setBounds(left, top, right, bottom)
        }
        divider?.draw(canvas)
    }

    override fun onDraw(canvas: Canvas) {
        if (divider != null) {
            var i = 0
            var childCount: Int
            var child: View?
            if (orientation == VERTICAL) {
                childCount = getChildCount()
                if (childCount > 0) {
                    i = 0
                    while (true) {
                        child = getChildAt(i)
                        if (child != null &&
                            child.visibility != View.GONE &&
                            hasDividerBeforeChildAt(i)
                        ) {
                            val lp = child.layoutParams as LinearLayoutCompat.LayoutParams
                            // The divider sits just above the child's top margin: child.top 200,
                            // topMargin 0 and dividerHeight 2 give top 198, bottom 200.
                            val bottom = child.top - lp.topMargin
                            val top = bottom - dividerHeight
                            // At index 0 this asks for child -1, which getChildAt returns as null,
                            // so the first divider uses the normal drawable.
                            val previousChild = getChildAt(i - 1)
                            val dividerDrawable = if (previousChild is TabLayout) tabDivider else divider
                            drawHorizontalDivider(canvas, dividerDrawable, top)
                        }
                        val nextIndex = i + 1
                        if (nextIndex >= childCount) break
                        i = nextIndex
                    }
                }
                // The end divider always uses the normal drawable and sits under the last child,
                // GONE or not; with no children it sits at the bottom padding.
                if (hasDividerBeforeChildAt(childCount)) {
                    child = getChildAt(childCount - 1)
                    val top = when (child) {
                        null ->
                            height - paddingBottom - dividerHeight
                        else -> {
                            val lp = child.layoutParams as LinearLayoutCompat.LayoutParams
                            child.bottom + lp.bottomMargin
                        }
                    }
                    drawHorizontalDivider(canvas, divider, top)
                }
            } else {
                childCount = getChildCount()
                // In RTL, children run right to left, so a "before" divider belongs on the child's
                // right side.
                val isRtl = ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL
                if (childCount > 0) {
                    while (true) {
                        val currentChild = getChildAt(i)
                        if (currentChild != null &&
                            currentChild.visibility != View.GONE &&
                            hasDividerBeforeChildAt(i)
                        ) {
                            val layoutParams = currentChild.layoutParams as LinearLayoutCompat.LayoutParams
                            // LTR example: child.left 100, leftMargin 8, dividerWidth 2 gives a
                            // divider from 90 to 92, touching the margin.
                            val startOffset = if (isRtl) currentChild.right + layoutParams.rightMargin else currentChild.left - layoutParams.leftMargin - dividerWidth
                            drawVerticalDivider(canvas, startOffset)
                        }
                        val nextIndex = i + 1
                        if (nextIndex >= childCount) break
                        i = nextIndex
                    }
                }
                // The end divider goes after the last child, on its left in RTL; with no children
                // it sits inside the padding of the ending edge.
                if (hasDividerBeforeChildAt(childCount)) {
                    val child = getChildAt(childCount - 1)
                    var location = 0
                    if (child == null) {
                        location = if (isRtl)
                            paddingLeft
                        else
                            width - paddingRight - dividerWidth
                    } else {
                        val layoutParams = child.layoutParams as LinearLayoutCompat.LayoutParams
                        location = if (isRtl)
                            child.left - layoutParams.leftMargin - dividerWidth
                        else
                            child.right + layoutParams.rightMargin
                    }

                    drawVerticalDivider(canvas, location)
                }
            }
        }
    }
}
