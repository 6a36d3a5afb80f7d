/*
 * Tracks the list's vertical scroll distance and animates the fragment's toolbar elevation up
 * while scrolled away from the top and back to zero at the top.
 */
package ad.detail.surface

import androidx.recyclerview.widget.RecyclerView

class ToolbarScrollListener(val fragment: SurfaceFragment) : RecyclerView.OnScrollListener() {

    var scrollOffset = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        scrollOffset += dy
        // Clamping keeps the offset from going below the top. For example, dy 30 then -50 gives 0,
        // not -20.
        if (scrollOffset < 0) scrollOffset = 0
        with(fragment) {
            val elevation = toolbarElevation.value.toFloat()
            if (scrollOffset > 0) {
                val startValue = _toolbar.elevation
                animateToolbar(startValue, elevation)
            } else {
                animateToolbar(_toolbar.elevation, 0f)
            }
        }
    }
}
