package ad.detail

import com.google.android.material.appbar.AppBarLayout

internal class AppBarNoOpBehavior : AppBarLayout.Behavior.a_2() {
    /**
     * Empty override, so nothing runs here for the given AppBarLayout.
     */
    override fun a(appBarLayout: AppBarLayout) {
        // No operation
    }
}
