package ui.swipe

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swipe only: no drag directions, and rows swipe toward START. Dismissal is forwarded to the
 * listener.
 */
class SwipeToDismissCallback(
    private val callback: ItemDismissListener,
    decorator: SwipeBackgroundDecoration?
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.START) {

    private val decorator: SwipeBackgroundDrawer? = decorator

    /**
     * Returns the ViewHolder TYPE that cannot be swiped.
     */
    var unswipeableViewType: Int = Int.MAX_VALUE
        /**
         * Sets a mutable integer to represent the ViewHolder TYPE that cannot be swiped.
         *
         * @param unswipeableViewType the constant integer to use for non-swipeable View types
         */
        set

    /**
     * Enables or disables swipe gestures.
     */
    @JvmField
    var swipeEnabled = true

    /**
     * Returns 0 for the unswipeable type or when swiping is off, otherwise defers to super.getSwipeDirs.
     */
    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return if (viewHolder.itemViewType != unswipeableViewType && swipeEnabled) {
            super.getSwipeDirs(recyclerView, viewHolder)
        } else 0
    }

    override fun onChildDraw(
        canvas: Canvas, recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float,
        actionState: Int, isCurrentlyActive: Boolean
    ) {
        // call decorator
        if (decorator != null) {
            // Drawn before super so the translated row paints over its background.
            decorator.drawBackground(canvas, viewHolder, dX)
        }

        super.onChildDraw(
            canvas,
            recyclerView,
            viewHolder,
            dX,
            dY,
            actionState,
            isCurrentlyActive
        )
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Moves are always refused because no drag direction is set.
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Removing the item from the adapter is left to the listener.
        callback.onItemDismiss(viewHolder.bindingAdapterPosition)
    }
}
