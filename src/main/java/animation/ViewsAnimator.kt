package animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

/**
 * Slides views together: each view's translationY runs from [from] to [to] pixels.
 */
object ViewsAnimator {
    fun animate(views: Array<View>, from: Int, to: Int, listener: Animator.AnimatorListener) {
        AnimatorSet().apply {
            playTogether(views.map { ObjectAnimator.ofFloat(it, View.TRANSLATION_Y, from.toFloat(), to.toFloat()) })
            addListener(listener)
            start()
        }
    }
}
