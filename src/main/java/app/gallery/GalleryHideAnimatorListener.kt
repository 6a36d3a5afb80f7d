package app.gallery

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import it.mivenia.android.media.gallery.GalleryView

import logging.Log2

/**
 * Animation listener that manage the visibility of [GalleryView] each time an hiding animation ends.
 */
internal class GalleryHideAnimatorListener(private val galleryView: GalleryView) : AnimatorListenerAdapter() {

    /**
     * Android also calls this after a cancel, so the list is hidden whether the animation finishes
     * or is stopped.
     */
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)

        Log2.debug("GalleryView", "onAnimationEnd")

        // GONE frees the list's layout space, unlike INVISIBLE.
        galleryView.binding.galleryPhotoList.visibility = View.GONE
        galleryView.hideItemsCounter()
    }
}
