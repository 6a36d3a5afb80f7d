/*
 * NestedScrollView listener that raises a toolbar to a fixed elevation once the content scrolls
 * away from the top and drops it back to zero at the top.
 */
package app.ui.ext

import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import com.google.android.material.appbar.MaterialToolbar

class ToolbarElevationScrollListener(
    private val toolbar: MaterialToolbar?,
    private val elevationPx: Float
): NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        toolbar?.let {
            // Any scrollY above 0, even 1, applies the full elevationPx with no gradual change. A
            // null toolbar makes every callback do nothing.
            if (scrollY > 0) ViewCompat.setElevation(it, elevationPx)
            else ViewCompat.setElevation(it, 0F)
        }
    }
}
