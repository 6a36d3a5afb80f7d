/*
 * Shows the fragment's ad container and enables gallery user input as soon as the animation
 * starts, not when it ends.
 */
package app.valvovio

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class GalleryAnimatorListener(private val fragment: MapSavedAdsFragment) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        fragment.adContainer.visibility = View.VISIBLE
        fragment.listingViewMap.setGalleryUserInputEnabled(true)
    }
}
