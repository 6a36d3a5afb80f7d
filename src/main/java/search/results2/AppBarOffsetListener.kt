package search.results2

import com.google.android.material.appbar.AppBarLayout

class AppBarOffsetListener : AppBarLayout.Behavior.DragCallback() {
    /**
     * The app bar is never dragged by touches on itself.
     */
    override fun canDrag(appBarLayout: AppBarLayout): Boolean = false
}
