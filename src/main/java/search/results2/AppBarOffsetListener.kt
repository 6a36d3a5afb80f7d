package search.results2

import com.google.android.material.appbar.AppBarLayout

class AppBarOffsetListener : AppBarLayout.Behavior.a_2() {
    /**
     * This override has an empty body, so calls to it have no effect.
     */
    override fun a(layout: AppBarLayout) = Unit
}
