/*
 * When a collapse animation ends on a dismissed carousel, empties and hides it, shows the fabs,
 * disables back handling and resets scroll to the first item.
 */
package mapsearch.state

import android.animation.Animator
import android.view.View

internal class CarouselCollapseListener(private val fragment: MapSearchFragment) :
    Animator.AnimatorListener {
  override fun onAnimationStart(animation: Animator) {}
  override fun onAnimationEnd(animation: Animator) {
    if (fragment.isCarouselDismissed) {
      fragment.carouselAdapter.submitList(listOf())
      // Clearing the flag lets CarouselExpandListener show the carousel again.
      fragment.isCarouselDismissed = false
      fragment.binding.adsContainer.visibility = View.GONE
      fragment.setFabsVisible(true)
      fragment.onBackPressedCallback.isEnabled = false
      fragment.binding.carousel.scrollToPosition(0)
    }
  }

  override fun onAnimationCancel(animation: Animator) {}
  override fun onAnimationRepeat(animation: Animator) {}
}
