/*
 * Sets spacing around grid items: large on the outer edges and small between items. The layout
 * manager's span lookup tells whether an item touches the left or right edge. The first item gets
 * a large top margin. Without a GridLayoutManager, span size falls back to 1 and span index to 0,
 * so every item is treated as a left-edge item.
 */
package app.locality.search

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lu.lorbevan.android.R

class SpacingItemDecoration(
    private val resources: Resources,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {
    
    /**
     * Lazy, so the dimensions are read from resources only on first use.
     */
    private val smallSpacing by lazy { resources.getDimension(R.dimen.dimen8).toInt() }
    private val largeSpacing by lazy { resources.getDimension(R.dimen.dimen16).toInt() }
    
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        
        val itemPosition = parent.getChildAdapterPosition(view)
        val gridLayoutManager = parent.layoutManager as? GridLayoutManager
        
        val spanSize = gridLayoutManager?.spanSizeLookup?.getSpanSize(itemPosition) ?: 1
        val spanIndex = gridLayoutManager?.spanSizeLookup?.getSpanIndex(itemPosition, spanCount) ?: 0
        
        val isFullSpan = spanSize == spanCount
        val isFirstItem = itemPosition == 0
        val isLeftItem = isFullSpan || spanIndex == 0
        // Example with spanCount 2: a full-span item gets large left and right spacing. A span-1
        // item at index 1 gets small left and large right spacing.
        val isRightItem = isFullSpan || spanIndex == spanCount - 1
        
        outRect.top = if (isFirstItem) largeSpacing else spacing
        outRect.bottom = spacing
        
        outRect.left = if (isLeftItem) largeSpacing else spacing
        outRect.right = if (isRightItem) largeSpacing else spacing
    }
    
    private val spacing: Int get() = smallSpacing
}
