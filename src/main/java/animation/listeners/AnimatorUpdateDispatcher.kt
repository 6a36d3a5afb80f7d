/*
 * Reacts to each animation frame by writing the animator's current value onto the target. Action 0
 * sets a fragment view's alpha from a Float; any other action sets a view's top margin from an
 * Int.
 */
package animation.listeners

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

/**
 * Animator update listener shared by several views; [action] selects what is animated on [target].
 */
class AnimatorUpdateDispatcher(
    val target: Any,
    val action: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(va: ValueAnimator) {
        when (action) {
            0 -> (target as SearchResultsFragment).also {
                (va.animatedValue as Float).apply {
                    target.animatedView.alpha = this
                }
            }
            else -> (target as View).also { v ->
                v.layoutParams?.takeIf { it is ViewGroup.MarginLayoutParams }?.apply {
                    (this as ViewGroup.MarginLayoutParams).apply {
                        topMargin = va.animatedValue as Int
                    }
                    // Assigning topMargin directly does not trigger a layout, so requestLayout is
                    // needed for the new margin to show on screen.
                    v.requestLayout()
                }
            }
        }
    }
}
