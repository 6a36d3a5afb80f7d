/*
 * Inflates the media section item layout into this frame and wraps its text view and card
 * container in a binding. Construction fails at once if either view is missing.
 */
package app.ui.mediasection

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.ui.binding.VariantContentBinding
import com.google.android.material.card.MaterialCardView
import lu.lorbevan.android.R
import r2.ViewFinder as ViewUtils

class MediaSectionItemView(context: Context) : FrameLayout(context, null, 0) {

    val binding: VariantContentBinding

    init {
        // attachToRoot is true, so the inflated views become children of this frame and can be
        // found by id below.
        LayoutInflater.from(context).inflate(R.layout.ad_detail_media_section_item, this, true)
        // Id reported when a required child view is missing.
        var missingId = R.id.media_item
        val mediaItem = ViewUtils.findChildViewById(R.id.media_item, this) as TextView?
        var mediaItemContainer: MaterialCardView? = null
        if (mediaItem != null) {
            // The reported id moves on only after media_item is found, so the error names the
            // first missing view.
            missingId = R.id.media_item_container
            mediaItemContainer = ViewUtils.findChildViewById(R.id.media_item_container, this) as MaterialCardView?
        }
        if (mediaItem == null || mediaItemContainer == null) {
            val resourceName = resources.getResourceName(missingId)
            // The exception carries the resource name rather than the number, which makes the
            // missing view easy to identify.
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = VariantContentBinding(this, mediaItem, mediaItemContainer, 0)
    }
}
