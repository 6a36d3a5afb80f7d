/*
 * Adapts an optional no-argument callback to Animator.AnimatorListener. It runs the callback only
 * from onAnimationEnd, which Android also calls after a cancel.
 */
package app.map2

import android.animation.Animator

internal class AnimatorCallbackListener(private val callback: (() -> Unit)?) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        callback?.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
