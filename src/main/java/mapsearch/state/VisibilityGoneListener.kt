package mapsearch.state

import android.animation.Animator
import android.view.View
import android.widget.TextView

/** Listener that sets view visibility to GONE on animation end. */
internal class VisibilityGoneListener(private val textView: TextView?) : Animator.AnimatorListener {
  override fun onAnimationStart(animation: Animator) {}
  override fun onAnimationEnd(animation: Animator) {
    // Hiding waits for the end, so the view stays visible while it animates; other callbacks do
    // nothing.
    textView!!.visibility = View.GONE
  }
  override fun onAnimationCancel(animation: Animator) {}
  override fun onAnimationRepeat(animation: Animator) {}
}
