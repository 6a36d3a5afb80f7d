/*
 * Gallery view whose applyMargins gives the photo list top and bottom margins of 10 and 15, scaled
 * by scaleByDensity and truncated to whole pixels. The left and right margins are kept as they
 * are.
 */
package it.mivenia.android.media.video

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import it.mivenia.android.media.gallery.GalleryView
import units.scaleByDensity

class VideoGalleryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : GalleryView(context, attrs, 0) {

    override fun applyMargins() {
        with(binding) {
            val params = galleryPhotoList.layoutParams as RelativeLayout.LayoutParams
            val marginTop = scaleByDensity(context, 10f)
            val marginBottom = scaleByDensity(context, 15f)
            params.setMargins(params.leftMargin, marginTop.toInt(), params.rightMargin, marginBottom.toInt())
            // Assigning the params again requests a new layout; changing the margins on the same
            // object alone would not.
            galleryPhotoList.layoutParams = params
        }
    }

}
