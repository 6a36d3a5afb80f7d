/*
 * Per-frame animator listener that applies the animated value to a handler chosen by what. Code 0
 * scales a suggestion view, 1 sets the map's bottom padding, and 2 recolours the window background
 * and status bar. Any other code sets the toolbar elevation. The handler type and the animator's
 * value type (Float or Int) must match the code, or the casts throw.
 */
package animation.listeners

import app.ui.widgets.BottomSheetActivity
import android.animation.ValueAnimator
import com.google.android.material.appbar.MaterialToolbar
import details.DetailFragment
import app.map2.MapController
import app.core2.statusBarColor2
import androidx.core.view.ViewCompat

class ValueAnimatorUpdater(val handler: Any?, val what: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (what) {
            0 -> {
                val holder = handler as AutoSuggestCoordinator
                val scale = animation.animatedValue as Float
                holder.view.scaleX = scale
                holder.view.scaleY = scale
            }
            1 -> {
                val map = handler as MapController
                val botPadding = animation.animatedValue as Int
                // Only the bottom edge changes; the other three edges are reread from the current
                // padding on every frame.
                map.setPadding(map.padding.left, map.padding.top, map.padding.right, botPadding)
            }
            2 -> {
                val handlerActivity = handler as BottomSheetActivity
                val color = animation.animatedValue as Int
                handlerActivity.window.decorView.setBackgroundColor(color)
                handlerActivity.statusBarColor2 = color
            }
            else -> {
                val currentFragment = handler as DetailFragment
                val toolbar = currentFragment._toolbar
                val progress = animation.animatedValue as Float
                ViewCompat.setElevation(toolbar, progress)
            }
        }
    }
}
