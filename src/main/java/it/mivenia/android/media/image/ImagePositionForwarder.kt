/*
 * Takes positions that EndlessPageChangeListener has already reduced modulo the item count, and
 * passes them to the gallery's counter header and page-change listener.
 */
package it.mivenia.android.media.image

import it.mivenia.android.widget.GalleryCounterView

class ImagePositionForwarder(private val gallery: ImageGalleryView) :
    EndlessPageChangeListener.OnPositionChangedListener {
    override fun onPositionChanged(position: Int) {
        (gallery.binding.headerBlock as GalleryCounterView).updateCounter(position)
        gallery.onPageChangeListener?.onPageChanged(position)
    }
}
