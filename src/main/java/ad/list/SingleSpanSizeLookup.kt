/*
 * Every grid position occupies exactly one span of the grid.
 */
package ad.list

import androidx.recyclerview.widget.GridLayoutManager

class SingleSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = 1
}
