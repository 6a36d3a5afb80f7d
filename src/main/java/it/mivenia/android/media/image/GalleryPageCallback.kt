/*
 * Callback used when the gallery is not endless. It passes the raw selected page to the gallery's
 * counter header and to the gallery's page-change listener.
 */
package it.mivenia.android.media.image

import androidx.viewpager2.widget.ViewPager2
import it.mivenia.android.widget.GalleryCounterView

class GalleryPageCallback(private val gallery: ImageGalleryView) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        (gallery.binding.headerBlock as GalleryCounterView).updateCounter(position)
        gallery.onPageChangeListener?.onPageChanged(position)
    }
}
