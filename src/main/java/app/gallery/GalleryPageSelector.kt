package app.gallery

import it.mivenia.android.media.gallery.GalleryView

/**
 * A listener that is called when a gallery item is selected.
 */
internal class GalleryPageSelector(private val galleryView: GalleryView) :
    (Int) -> Unit {

    /**
     * Each selection also scrolls the gallery to that position.
     */
    override fun invoke(position: Int) {
        galleryView.selectItem(position = position, enableSmoothScroll = true)
    }
}
