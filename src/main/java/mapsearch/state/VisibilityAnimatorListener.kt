/*
 * Animator listener that makes a TextView visible when its animation starts. The end, cancel and
 * repeat callbacks do nothing, so nothing here hides the view again.
 */
package mapsearch.state

import android.animation.Animator
import android.view.View
import android.widget.TextView

class VisibilityAnimatorListener(private val view: TextView?) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator?) {
        // The view must be non-null by the time the animation starts, because !! throws a
        // NullPointerException otherwise.
        view!!.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animator: Animator?) {
    }

    override fun onAnimationCancel(animator: Animator?) {
    }

    override fun onAnimationRepeat(animator: Animator?) {
    }
}
