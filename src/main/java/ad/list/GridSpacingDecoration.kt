/*
 * Spaces out items of grid-like RecyclerViews. Full-width items get only a bottom gap; others get
 * side gaps set by whether they sit in the first or last column, mirrored for right-to-left grids,
 * then top and bottom gaps.
 */
package ad.list

import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class GridSpacingDecoration(
    private val space: Int,
    private val edgeSpace: Int,
    private val halfEdgeSpace: Int,
    private val topSpace: Int,
    private val bottomSpace: Int,
    private val spanCount: Int,
) : RecyclerView.ItemDecoration() {
    /**
     * Always true, so shared gaps are halved: space 16 gives each neighbour 8.
     */
    private val includeEdge: Boolean = true

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        val position = layoutParams.viewLayoutPosition

        val isGridSpec = layoutParams is GridLayoutManager.LayoutParams

        // Other layouts use position % spanCount, so spanCount must be nonzero.
        val (spanSize, columnIndex) = when {
            layoutParams is GridLayoutManager.LayoutParams -> layoutParams.spanSize to layoutParams.spanIndex
            layoutParams is StaggeredGridLayoutManager.LayoutParams -> 1 to layoutParams.spanIndex

            else -> 1 to position % spanCount
        }

        // Invalid span data or a missing adapter leaves all offsets zero.
        if (spanSize < 1 || columnIndex < 0 || parent.adapter == null) {
            return
        }

        // Full-span items only get bottom spacing.
        if (spanSize == spanCount) {
            outRect.bottom = bottomSpace
            return
        }

        // Only GridLayoutManager items are mirrored.
        val isRtl = ViewCompat.getLayoutDirection(parent) == View.LAYOUT_DIRECTION_RTL && isGridSpec

        // First set side edges
        if (columnIndex == 0) {
            outRect.left = when {
                isRtl -> if (includeEdge) space / 2 else space
                else -> edgeSpace
            }
        }

        // A zero here means no edge value was set, as RecyclerView zeroes outRect first. Example,
        // left-to-right, spanCount 2, space 16, edgeSpace 24, halfEdgeSpace 12: column 0 gets left
        // 24, right 8; column 1 gets left 8, right 12.
        if (outRect.left == 0) {
            outRect.left = when {
                isRtl -> halfEdgeSpace
                else -> if (includeEdge) space / 2 else space
            }
        }

        if (columnIndex == spanCount - 1) {
            outRect.right = if (isRtl) {
                if (includeEdge) space / 2 else space
            } else {
                halfEdgeSpace
            }
        }

        if (outRect.right == 0) {
            outRect.right = when {
                isRtl -> edgeSpace
                else -> if (includeEdge) space / 2 else space
            }
        }

        // Then set up and down edges
        outRect.top = if (position > 1) {
            // Items after positions 0 and 1 get half of topSpace; those two get it in full.
            if (includeEdge) topSpace / 2 else topSpace
        } else {
            topSpace
        }

        outRect.bottom = if (includeEdge) bottomSpace / 2 else bottomSpace
    }
}
