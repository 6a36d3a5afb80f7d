/*
 * Sets side spacing per item and four times spacing below, with wider outer edges at both ends of
 * the list.
 */
package ad.detail

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(private val spacing: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)

        with(outRect) {
            // With spacing 8 and five items, item 0 gets left 32 and right 8, item 4 left 8 and
            // right 32, the rest 8 on both sides; a lone item gets 32 on both.
            left = if (position == 0) spacing * 4 else spacing
            right = if (position == parent.adapter!!.itemCount - 1) spacing * 4 else spacing
            bottom = spacing * 4
        }
    }
}
