package app.gallery

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Add space to a RecyclerView's items.
 */
internal class GalleryItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Requires an attached adapter. Left spacing is always set; right spacing only when
        // N(view) equals itemCount - 1.
        if (RecyclerView.N(view) == parent.adapter!!.itemCount - 1) {
            outRect.right = spacing
        }
        outRect.left = spacing
    }
}
