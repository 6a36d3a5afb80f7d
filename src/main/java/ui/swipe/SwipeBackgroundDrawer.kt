package ui.swipe

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView

/**
 * Called on each draw while a row is swiped. dX is negative when the row moves left.
 */
interface SwipeBackgroundDrawer {
    /**
     * Draw the item's swipe background to the provided [canvas].
     *
     * @param canvas The canvas to be drawn
     * @param viewHolder The associated view holder
     * @param dX The current X translation of the view holder
     */
    fun drawBackground(canvas: Canvas, viewHolder: RecyclerView.ViewHolder, dX: Float)
}
