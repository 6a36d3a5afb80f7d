/*
 * Picks the snap target one item away from the selected position, in the horizontal fling's
 * direction.
 */
package app.ui.widgets

import android.view.Gravity
import androidx.recyclerview.widget.RecyclerView
import it.mivenia.android.widget.ListingViewMap

/** Fetches the position to snap.  */
internal class ListingSnapHelper(private val map: ListingViewMap) : ba.a_2(Gravity.START) {
    override fun f(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val focusedIndex = map.selectedPosition.let { i ->
            if (layoutManager.canScrollHorizontally()) {
                if (velocityX < 0) i - 1 else i + 1
            } else -1
        }
        // Clamped to the item range: a leftward fling from 0 gives -1 and snaps to 0, and vertical
        // layouts also give -1.
        return focusedIndex.coerceIn(0, layoutManager.itemCount - 1)
    }
}
