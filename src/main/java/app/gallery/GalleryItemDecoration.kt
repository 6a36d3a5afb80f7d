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
        // the view's adapter position equals itemCount - 1.
        if (parent.getChildAdapterPosition(view) == parent.adapter!!.itemCount - 1) {
            outRect.right = spacing
        }
        outRect.left = spacing
    }
}
