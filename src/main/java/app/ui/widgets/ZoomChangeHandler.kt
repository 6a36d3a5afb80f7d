/*
 * Applies a new selected position: the indicator is updated first, then the stored position, so
 * the image-selected listener sees the new value.
 */
package app.ui.widgets

import it.mivenia.android.widget.ListingViewMap

/** Handles the selected position change.  */
internal class ZoomChangeHandler(
        private val map: ListingViewMap
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        map.binding.indicator.selectPosition(position)
        map.selectedPosition = position
        map.galleryImageSelectedListener?.onImageSelected(position)
    }
}
