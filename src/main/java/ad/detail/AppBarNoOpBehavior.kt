package ad.detail

import com.google.android.material.appbar.AppBarLayout

internal class AppBarNoOpBehavior : AppBarLayout.Behavior.DragCallback() {
    /**
     * The given AppBarLayout can never be dragged.
     */
    override fun canDrag(appBarLayout: AppBarLayout): Boolean = false
}
