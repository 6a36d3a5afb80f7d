/*
 * Requests the next page of a RecyclerView list when scrolling nears its end, and reports settled
 * changes of the first fully visible item. onScrolled keeps loading and previousTotalItemCount
 * between calls. After one onLoadMore it waits for the item count to grow before allowing another,
 * and a shrinking count resets page to 0.
 */
package ui.recycler

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class EndlessScrollListener(
    val layoutManager: RecyclerView.LayoutManager,
    var previousTotalItemCount: Int = 0,
    val onLoadMore: (page: Int, itemCount: Int, recyclerView: RecyclerView) -> Unit,
    val onFirstVisibleChanged: ((firstVisibleItem: Int, dy: Int) -> Unit)? = null
) : RecyclerView.OnScrollListener() {

    var page: Int = 0

    var visibleThreshold = 5
    var lastFirstVisible = 0
    var loading = true
    var lastDy: Int = 0

    /**
     * Grids widen the threshold per span, so 3 spans give 15.
     */
    init {
        when (layoutManager) {
            is GridLayoutManager -> visibleThreshold *= layoutManager.spanCount
            is StaggeredGridLayoutManager -> visibleThreshold *= layoutManager.spanCount
        }
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        lastDy = dy
        val totalItemCount = layoutManager.itemCount
        // Holds the last visible position, not a count. Staggered grids take the highest position
        // across spans, and other layout managers give 0.
        val visibleItemCount = when (val lm = layoutManager) {
            is StaggeredGridLayoutManager -> {
                val lastVisibleItemPositions = IntArray(lm.spanCount)
                lm.findLastVisibleItemPositions(lastVisibleItemPositions)
                lastVisibleItemPositions.maxOrNull() ?: 0
            }
            is GridLayoutManager -> lm.findLastVisibleItemPosition()
            is LinearLayoutManager -> lm.findLastVisibleItemPosition()
            else -> 0
        }

        if (totalItemCount < previousTotalItemCount) {
            page = 0
            previousTotalItemCount = totalItemCount
            if (totalItemCount == 0) loading = true
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }

        // Example with 20 items and threshold 5: a last visible position of 15 gives 20, so
        // nothing loads; 16 gives 21, so page 1 loads.
        if (!loading && visibleItemCount + visibleThreshold > totalItemCount) {
            page++
            onLoadMore(page, totalItemCount, view)
            loading = true
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val lm = layoutManager
        if (lm is LinearLayoutManager && newState == RecyclerView.SCROLL_STATE_IDLE) {
            val firstVisible = lm.findFirstCompletelyVisibleItemPosition()
            // -1 means no item is fully visible. The callback fires only when the position differs
            // from the last one reported, and it passes the last scroll dy.
            if (firstVisible != -1 && firstVisible != lastFirstVisible) {
                lastFirstVisible = firstVisible
                if (firstVisible >= 0) {
                    onFirstVisibleChanged?.invoke(firstVisible, lastDy)
                }
            }
        }
    }
}
