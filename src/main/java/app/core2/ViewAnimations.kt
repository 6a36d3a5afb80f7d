package app.core2

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

/**
 * Alpha animations run over several views at once.
 */
object ViewAnimations {
    /** Fades every view's alpha from [from] to [to] together; null entries are skipped. */
    fun fade(views: List<View?>, from: Float, to: Float): AnimatorSet =
        AnimatorSet().apply {
            playTogether(views.filterNotNull().map { ObjectAnimator.ofFloat(it, View.ALPHA, from, to) })
        }
}
