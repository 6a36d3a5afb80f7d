package core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * The view animations the search screens run.
 */
object AnimationHelper {
    /** Shows [view] from transparent and fades it in; [listener] hears the animation's end. */
    fun fadeIn(view: View, listener: Animator.AnimatorListener) {
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setListener(listener)
    }
}

/** An animation end that needs no further step. */
object AnimationEnd : AnimatorListenerAdapter()

/**
 * Slides [view] in from [startOffset] pixels below its place while it fades in to [endAlpha];
 * the caller sets delay and duration and starts it.
 */
fun createTranslationAnimator(view: View, startOffset: Int, endAlpha: Float): android.animation.ObjectAnimator =
    android.animation.ObjectAnimator.ofPropertyValuesHolder(
        view,
        android.animation.PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, startOffset.toFloat(), 0f),
        android.animation.PropertyValuesHolder.ofFloat(View.ALPHA, 0f, endAlpha)
    )
