/*
 * Runs one of two actions on a captured view when invoked as a Runnable: kind 0 hands the view to
 * a method of the immersive in-app message base class, and every other kind shrinks the view with
 * an animation.
 */
package app.ui.clicks

import android.animation.ValueAnimator
import android.view.View
import animation.listeners.ViewAnimatorUpdater
import com.braze.ui.inappmessage.views.InAppMessageImmersiveBaseView

class ViewRunnable(
    val kind: Int,
    val view: View
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                InAppMessageImmersiveBaseView.a(view)
            }
            else -> {
                collapse()
            }
        }
    }

    // Animates the view's height down to zero.
    private fun collapse() {
        val valueAnimator = ValueAnimator.ofInt(view.getHeight(), 0)
        valueAnimator.addUpdateListener(
            ViewAnimatorUpdater(
                view,
                1
            ))
        valueAnimator.start()
    }
}
