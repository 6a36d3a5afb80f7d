package app.locality.search

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Makes the first element span all the [spanCount] columns.
 */
class SearchModeSpanSizeLookup(
    private val spanCount: Int
) : GridLayoutManager.SpanSizeLookup() {
    
    /**
     * E.g. spanCount 3: item 0 fills a row and later items take one column each.
     */
    override fun getSpanSize(position: Int): Int =
        if (position == 0) spanCount else 1
}
