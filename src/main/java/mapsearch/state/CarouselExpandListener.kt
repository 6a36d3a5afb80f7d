/*
 * When an expand animation starts and the carousel is not marked dismissed, shows the ads
 * container, hides the fabs and enables back handling; other animation callbacks do nothing.
 */
package mapsearch.state

import android.animation.Animator
import android.view.View

internal class CarouselExpandListener(private val fragment: MapSearchFragment) :
    Animator.AnimatorListener {
  override fun onAnimationStart(animation: Animator) {
    if (!fragment.isCarouselDismissed) {
      fragment.binding.adsContainer.visibility = View.VISIBLE
      fragment.setFabsVisible(false)
      fragment.onBackPressedCallback.isEnabled = true
    }
  }

  override fun onAnimationEnd(animation: Animator) {}
  override fun onAnimationCancel(animation: Animator) {}
  override fun onAnimationRepeat(animation: Animator) {}
}
