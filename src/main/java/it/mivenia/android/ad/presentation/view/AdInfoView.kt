/*
 * Shows one ad as a compound view. The constructor inflates the ad_info layout into this
 * ConstraintLayout and checks that each expected child exists. It keeps the text and image views
 * in an AdInfoBinding. Callers then fill the view through the setters, and each setter writes one
 * binding view.
 */
package it.mivenia.android.ad.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.ui.binding.AdInfoBinding
import app.util.isNotNullOrEmpty
import gallery.loadImageDefaults
import lu.lorbevan.android.R
import r2.ViewFinder

class AdInfoView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : ConstraintLayout(context, attrs, defStyleAttr) {
    var city: String? = null
    val aspectRatio = .6666667f
    internal val binding: AdInfoBinding
    var isAdSelected: Boolean = false

    /**
     * This is the constructor used when inflating from XML, and it passes 0 as the default style
     * attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        // Passing this as the root attaches the inflated children to this view, so the lookups
        // below search them.
        LayoutInflater.from(context).inflate(R.layout.ad_info, this)

        fun missingViewException(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

        // A missing view throws a NullPointerException naming the resource, so a layout that does
        // not match fails as soon as the view is built.
        val brokerageView = (ViewFinder.findChildViewById(R.id.adBrokerageView, this) as TextView?)
            ?: throw missingViewException(R.id.adBrokerageView)
        val descriptionView = (ViewFinder.findChildViewById(R.id.adDescriptionView, this) as TextView?)
            ?: throw missingViewException(R.id.adDescriptionView)
        val imageView = (ViewFinder.findChildViewById(R.id.adImageView, this) as ImageView?)
            ?: throw missingViewException(R.id.adImageView)
        val locationView = (ViewFinder.findChildViewById(R.id.adLocationView, this) as TextView?)
            ?: throw missingViewException(R.id.adLocationView)
        val priceView = (ViewFinder.findChildViewById(R.id.adPriceView, this) as TextView?)
            ?: throw missingViewException(R.id.adPriceView)
        // The layout must also contain these views, even though the binding does not keep them
        (ViewFinder.findChildViewById(R.id.info_container, this) as LinearLayout?)
            ?: throw missingViewException(R.id.info_container)
        (ViewFinder.findChildViewById(R.id.separator, this) as View?)
            ?: throw missingViewException(R.id.separator)

        // rootView is this view itself, because the layout was inflated into it.
        binding = AdInfoBinding(
            rootView = this,
            brokerageView = brokerageView,
            descriptionView = descriptionView,
            imageView = imageView,
            locationView = locationView,
            priceView = priceView,
        )
    }

    fun setBrokerageId(brokerageId: String?) {
        with(binding.brokerageView) {
            // Visibility depends only on the id, but the text is set either way. For "A12" it
            // becomes the _rif string, a space and A12.
            isVisible = brokerageId.isNotNullOrEmpty()
            text = "${context.getString(R.string._rif)} $brokerageId"
        }
    }

    fun setDescription(description: String?) {
        binding.descriptionView.text = description
    }

    fun setImage(url: String?) {
        with(binding.imageView) {
            // Crop scaling is set before loadImageDefaults loads the image into the view.
            scaleType = ImageView.ScaleType.CENTER_CROP
            loadImageDefaults(url, true)
        }
    }

    fun setPrice(price: String?) {
        binding.priceView.text = price
    }

    fun setLocation(location: String?) {
        binding.locationView.text = location
    }
}
