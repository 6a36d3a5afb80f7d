/*
 * Inflates a sub-ad row directly into this FrameLayout, requires each named child and fails with a
 * NullPointerException naming the first one missing. It then wraps the children and a
 * ViewWrapperBinding around the top separator into an AdCardBinding, and hides that separator once
 * the presenter is built. An AdPresenter created with this view calls the override methods, which
 * set text, visibility and click-free state on the binding and load images through Coil. The
 * binding is assigned before the presenter exists.
 */
package app.ads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ad.detail.AdDetailView2
import ad.detail.AdPresenter
import analytics.braze.SearchUtils
import app.ui.binding.AdCardBinding
import app.ui.binding.ViewWrapperBinding
import coil.Coil
import coil.request.ImageRequest
import lu.lorbevan.android.R

class SubAdRowView(context: Context) : FrameLayout(context, null, 0), AdDetailView2 {
    val views: AdCardBinding
    val helper: AdPresenter

    init {
        // Inflating with this as root attaches the layout's children to this frame, so every
        // lookup below searches this rather than a separate root.
        LayoutInflater.from(context).inflate(R.layout.ad_detail_sub_ad_row, this)
        val rowContainer = SearchUtils.findChildViewById(R.id.arrow_image, this) as ImageView?
            ?: throw missingView(this, R.id.arrow_image)
        // Checked only for presence; the bottom separator itself is never used afterwards.
        SearchUtils.findChildViewById(R.id.bottom_separator, this)
            ?: throw missingView(this, R.id.bottom_separator)
        val mediaContainer = SearchUtils.findChildViewById(R.id.sub_ad_bathrooms, this) as TextView?
            ?: throw missingView(this, R.id.sub_ad_bathrooms)
        val container = SearchUtils.findChildViewById(R.id.sub_ad_category_view, this) as TextView?
            ?: throw missingView(this, R.id.sub_ad_category_view)
        val titleContainer = SearchUtils.findChildViewById(R.id.sub_ad_details_view, this) as LinearLayout?
            ?: throw missingView(this, R.id.sub_ad_details_view)
        val features = SearchUtils.findChildViewById(R.id.sub_ad_image_view, this) as ImageView?
            ?: throw missingView(this, R.id.sub_ad_image_view)
        val dispatchView = SearchUtils.findChildViewById(R.id.sub_ad_reference, this) as TextView?
            ?: throw missingView(this, R.id.sub_ad_reference)
        val publisherContainer = SearchUtils.findChildViewById(R.id.sub_ad_rooms, this) as TextView?
            ?: throw missingView(this, R.id.sub_ad_rooms)
        val footerLabel = SearchUtils.findChildViewById(R.id.sub_ad_surface, this) as TextView?
            ?: throw missingView(this, R.id.sub_ad_surface)

        // The top separator is kept both inside the ViewWrapperBinding and as a local so that init
        // can hide it at the end.
        val control = SearchUtils.findChildViewById(R.id.top_separator, this)
            ?: throw missingView(this, R.id.top_separator)

        // This frame itself is passed as the binding's root view.
        views = AdCardBinding(
            this,
            rowContainer,
            mediaContainer,
            container,
            titleContainer,
            features,
            dispatchView,
            publisherContainer,
            footerLabel,
            ViewWrapperBinding(control)
        )

        helper = AdPresenter(this)
        // Hiding with GONE removes the top separator's space from the row.
        control.visibility = GONE
    }

    // Error raised when a required child of the inflated layout is absent
    private fun missingView(root: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    /**
     * Null or empty collapses the field with GONE; any other text shows it.
     */
    override fun showAddress(address: String?) {
        if (!address.isNullOrEmpty()) {
            views.title.visibility = VISIBLE
            views.title.text = address
        } else {
            views.title.visibility = GONE
        }
    }

    override fun showTitle(title: String?) {
        if (!title.isNullOrEmpty()) {
            views.rooms.visibility = VISIBLE
            views.rooms.text = title
        } else {
            views.rooms.visibility = GONE
        }
    }

    /**
     * Text is replaced without touching visibility, so null or an empty string leaves a blank
     * field in place.
     */
    override fun showError(error: String?) {
        views.price.text = error
    }

    override fun showWarning(warning: String?) {
        views.subtitle.text = warning
    }

    override fun showPhone(phone: String?) {
        if (!phone.isNullOrEmpty()) {
            views.area.visibility = VISIBLE
            views.area.text = phone
        } else {
            views.area.visibility = GONE
        }
    }

    /**
     * The request is only enqueued; Coil loads the URL in the background and sets the image on the
     * target when it arrives. The cast throws if the binding's divider is not an ImageView.
     */
    override fun showMessage(url: String) {
        val image = views.divider as ImageView
        val ctx = image.getContext()
        val loader = Coil.imageLoader(ctx)
        val builder = ImageRequest.Builder(ctx)
        loader.enqueue(
            builder
                .data(url)
                .target(image)
                .build()
        )
    }

    /**
     * INVISIBLE rather than GONE keeps the layout stable between hideProgress and hideLoading.
     */
    override fun hideProgress() {
        views.actions.visibility = View.INVISIBLE
    }

    override fun hideLoading() {
        views.actions.visibility = VISIBLE
    }

    /**
     * Reference "B7" and floor "2" give "<_rif_> B7 · <_piano> 2"; a missing reference leaves a
     * leading " · ", and two missing values yield "", which clears the field when passed to
     * showError.
     */
    override fun showShare(reference: AdPresenter.ReferenceViewModel) {
        val b = StringBuilder()
        val ad = reference.adReference
        if (!ad.isNullOrEmpty()) {
            b.append(resources.getString(R.string._rif_) + " " + ad)
        }
        val floor = reference.floorNumber
        if (!floor.isNullOrEmpty()) {
            b.append(" \u00b7 " + resources.getString(R.string._piano) + " " + floor)
        }
        showError(b.toString())
    }
}
