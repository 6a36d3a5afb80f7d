package tooltip

import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

/**
 * Once the tooltip's container is laid out, stores its height and adds a view covering the
 * anchor bounds, against which the bubble is then positioned.
 */
class TooltipLayoutListener(
    val container: TooltipContainer,
    val tooltip: TooltipView
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed on the first call, so this runs once, after the first layout.
        container.viewTreeObserver.removeOnGlobalLayoutListener(this)
        tooltip.bubbleHeight = container.measuredHeight
        val anchorRect = tooltip.anchorRect
        if (anchorRect != null) {
            // The arrow view has the size of the anchor rect and is placed by its margins.
            val params = FrameLayout.LayoutParams(
                anchorRect.right - anchorRect.left,
                anchorRect.bottom - anchorRect.top
            )
            params.leftMargin = anchorRect.left
            // For a bubble below the anchor, the arrow view is pushed down by the bubble height,
            // anchor height and bottom margin.
            params.topMargin = if (tooltip.anchorBottom) {
                anchorRect.top + tooltip.bubbleHeight + anchorRect.height() + tooltip.bottomMargin
            } else {
                anchorRect.top
            }
            val arrow = View(tooltip.context)
            arrow.id = tooltip.arrowId
            tooltip.addView(arrow, params)
        }
    }
}
