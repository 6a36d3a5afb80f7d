/*
 * Places children left to right and wraps to a new row when the next child would cross the right
 * edge, using per-child horizontal and vertical spacing from FlowLayoutParams. onMeasure measures
 * each visible child, counts the wrapped rows, and stores the tallest child height plus its
 * vertical spacing in rowHeight. onLayout depends on that stored value to move down a row, so it
 * relies on a prior measure pass. As a result, every row has the same height.
 */
package it.mivenia.android.filters.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.math.max

/**
 * Layout used to insert views in a row taking care to break line when a line is full.
 * The spacing can be specified with [FlowLayoutParams].
 */
class FlowLayout(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int
) : ViewGroup(context, attrs, defStyleAttr) {

  // private attributes

  private var rowHeight = 0

  override fun checkLayoutParams(p: ViewGroup.LayoutParams) = p is FlowLayoutParams

  override fun generateDefaultLayoutParams() = FlowLayoutParams(0, 0)

  /**
   * Any other params are replaced by FlowLayoutParams with zero spacing and zero size, so the
   * width and height that were passed in are dropped.
   */
  override fun generateLayoutParams(p: ViewGroup.LayoutParams) = FlowLayoutParams()

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    // This is the right content edge counted from the left, not the content width, so it is
    // compared directly with xpos, which already includes paddingLeft.
    val width = r - l - paddingRight
    var xpos = paddingLeft
    var ypos = paddingTop

    for (index in 0 until childCount) {
      val child = getChildAt(index)
      if (child.visibility != View.GONE) {
        val childWidth = child.measuredWidth
        val childHeight = child.measuredHeight
        val lParams = child.layoutParams as FlowLayoutParams

        if (xpos + childWidth > width) {
          xpos = paddingLeft
          ypos += rowHeight
        }

        child.layout(xpos, ypos, xpos + childWidth, ypos + childHeight)

        // Spacing is added after every child, including the last one in a row, and it only affects
        // whether the next child fits.
        xpos += childWidth + lParams.horizontalSpacing
      }
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED

    // With an unspecified width nothing ever wraps, and the measured width becomes the end of the
    // single row.
    val width = if (unbounded) Int.MAX_VALUE else MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
    var height = MeasureSpec.getSize(heightMeasureSpec)
    var xpos = paddingLeft
    var rows = 0
    val childHeightMeasureSpec = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
      MeasureSpec.makeMeasureSpec(height - paddingTop - paddingBottom, MeasureSpec.AT_MOST)
    } else {
      MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
    }
    var largestChildHeight = 0

    for (index in 0 until childCount) {
      val child = getChildAt(index)

      if (child.visibility == View.GONE) {
        continue
      }

      val lParams = child.layoutParams as FlowLayoutParams

      child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), childHeightMeasureSpec)

      val childWidth = child.measuredWidth
      largestChildHeight = max(largestChildHeight, child.measuredHeight + lParams.verticalSpacing)

      // For example, with width 100, 70 already used and a child 40 wide, 110 exceeds 100, so rows
      // becomes 1 and the child starts the next row.
      if (xpos - paddingLeft + childWidth > width) {
        xpos = paddingLeft
        rows++
      }

      xpos += childWidth + lParams.horizontalSpacing
    }
    val ypos = paddingTop + rows * largestChildHeight

    rowHeight = largestChildHeight

    // Height is the rows above plus one row and the bottom padding, e.g. ypos 40 and largest 40
    // give 80 when there is no padding.
    if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
      height = ypos + largestChildHeight + paddingBottom
    } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
      // With AT_MOST, the content height is used only when it is smaller than the limit; otherwise
      // the limit itself is kept.
      if (ypos + largestChildHeight + paddingBottom < height) {
        height = ypos + largestChildHeight + paddingBottom
      }
    }
    setMeasuredDimension(if (unbounded) xpos + paddingRight else width + paddingLeft + paddingRight, height)
  }

  // MARK: Layout parmas

  class FlowLayoutParams(var horizontalSpacing: Int = 0, var verticalSpacing: Int = 0) : ViewGroup.LayoutParams(0, 0)
}
