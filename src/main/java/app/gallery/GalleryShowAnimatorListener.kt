/*
 * Makes the gallery's photo list visible and shows its item counter when a show animation starts,
 * but only while the device is in portrait orientation.
 */
package app.gallery

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.Configuration
import android.view.View

import it.mivenia.android.media.gallery.GalleryView

/**
 * Animation listener that manage the visibility of [GalleryView] each time a showing animation starts.
 */
internal class GalleryShowAnimatorListener(private val galleryView: GalleryView) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)

        // Orientation is checked on each start; in landscape nothing changes, so the list keeps
        // whatever visibility it already had.
        if (galleryView.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            galleryView.binding.galleryPhotoList.visibility = View.VISIBLE
            galleryView.showItemsCounter()
        }
    }
}
