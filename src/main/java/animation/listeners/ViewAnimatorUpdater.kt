/*
 * Per-frame listener that sets a suggestion view's alpha from a Float value for code 0, and
 * otherwise resizes a View's height from an Int value.
 */
package animation.listeners

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

class ViewAnimatorUpdater(val handler: Any, val what: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (what) {
            0 -> {
                val holder = handler as AutoSuggestCoordinator
                val alpha = animation.animatedValue as Float
                holder.view.alpha = alpha
            }
            else -> {
                val view = handler as View
                val height = animation.animatedValue as Int
                // A value of zero or less hides the view instead of setting its height to 0;
                // reassigning layoutParams makes the view request a new layout.
                if (height > 0) {
                    val layoutParams: ViewGroup.LayoutParams = view.layoutParams
                    layoutParams.height = height
                    view.layoutParams = layoutParams
                } else {
                    view.visibility = View.GONE
                }
            }
        }
    }
}
