/*
 * Inflates the plans section into this vertical LinearLayout, wraps its image gallery in a binding
 * and forwards click, page-change and position calls to that gallery. The gallery child is
 * required: construction throws if the layout lacks it, so every later call can use
 * binding.gallery without a null check.
 */
package it.mivenia.android.ad.detail.plans.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import analytics.braze.SearchUtils
import app.ui.binding.DetailPlansBinding
import gallery.PageListener
import it.mivenia.android.media.image.ImageGalleryView
import lu.lorbevan.android.R

/**
 * Represents ad plans presentation.
 *
 */
class AdDetailPlansView(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    var binding: DetailPlansBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.detail_plans, this)
        // The lookup result is nullable, so a missing view is caught here rather than at the first
        // gallery call.
        val gallery = SearchUtils.findChildViewById(R.id.detail_plans_gallery, this) as ImageGalleryView?
        if (gallery == null) {
            val resourceName = resources.getResourceName(R.id.detail_plans_gallery)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = DetailPlansBinding(this, gallery)
        val paddingHorizontal = resources.getDimensionPixelSize(R.dimen.dimen_16)
        val paddingBottom = resources
            .getDimensionPixelSize(R.dimen.ad_detail_section_padding_bottom)
        // Top padding stays 0, both sides share one dimension and the bottom uses the section
        // spacing.
        setPadding(paddingHorizontal, 0, paddingHorizontal, paddingBottom)
        orientation = LinearLayout.VERTICAL
    }

    /**
     * Reads the gallery position on each access; nothing is cached here.
     */
    val currentItem: Int
        get() = binding.gallery.getCurrentItem()

    fun setOnImageClickListener(onImageClickListener: PageListener) {
        binding.gallery.setOnImageClickListener(onImageClickListener)
    }

    fun setOnPageChangeListener(onPageChangeListener: ImageGalleryView.OnPageChangeListener) {
        binding.gallery.setOnPageChangeListener(onPageChangeListener)
    }

    fun setCurrentImage(position: Int) {
        binding.gallery.setCurrentImage(position)
    }
}
