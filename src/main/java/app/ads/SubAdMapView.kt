/*
 * Inflates a sub-ad card layout, checks that every required child exists and fails fast if one
 * does not, and packs the children into an AdCardBinding. It then builds an AdPresenter with
 * itself as the AdDetailView2 it drives. The presenter's callbacks land in the override methods,
 * which only write text, visibility, an image or a click listener onto the binding's properties.
 * The binding is assigned before the presenter is created, so the binding already exists by the
 * time the presenter holds this view.
 */
package app.ads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ad.detail.AdDetailView2
import ad.detail.AdPresenter
import analytics.braze.SearchUtils
import app.ui.binding.AdCardBinding
import app.util.isNotNullOrEmpty
import com.google.android.material.card.MaterialCardView
import gallery.loadImage
import lu.lorbevan.android.R

class SubAdMapView(context: Context) : FrameLayout(context, null, 0), AdDetailView2 {
    val views: AdCardBinding
    val helper: AdPresenter

    init {
        // With attachToRoot false the inflated root is returned rather than this frame, so it must
        // be added by hand; that root is the object later cast to MaterialCardView.
        val view = LayoutInflater.from(context).inflate(R.layout.ad_map_sub_ad_item, this, false)
        addView(view)
        val container = SearchUtils.findChildViewById(R.id.container, view) as ConstraintLayout?
            ?: throw missingView(view, R.id.container)
        // The image container is looked up only so a missing one fails here; the result is
        // discarded.
        SearchUtils.findChildViewById(R.id.image_container, view) as RelativeLayout?
            ?: throw missingView(view, R.id.image_container)
        val infoContainer = SearchUtils.findChildViewById(R.id.info_container, view) as LinearLayout?
            ?: throw missingView(view, R.id.info_container)
        val bathrooms = SearchUtils.findChildViewById(R.id.sub_ad_bathrooms, view) as TextView?
            ?: throw missingView(view, R.id.sub_ad_bathrooms)
        val category = SearchUtils.findChildViewById(R.id.sub_ad_category_view, view) as TextView?
            ?: throw missingView(view, R.id.sub_ad_category_view)
        val details = SearchUtils.findChildViewById(R.id.sub_ad_details_view, view) as LinearLayout?
            ?: throw missingView(view, R.id.sub_ad_details_view)
        val image = SearchUtils.findChildViewById(R.id.sub_ad_image_view, view) as ImageView?
            ?: throw missingView(view, R.id.sub_ad_image_view)
        val reference = SearchUtils.findChildViewById(R.id.sub_ad_reference, view) as TextView?
            ?: throw missingView(view, R.id.sub_ad_reference)
        val rooms = SearchUtils.findChildViewById(R.id.sub_ad_rooms, view) as TextView?
            ?: throw missingView(view, R.id.sub_ad_rooms)
        val surface = SearchUtils.findChildViewById(R.id.sub_ad_surface, view) as TextView?
            ?: throw missingView(view, R.id.sub_ad_surface)
        // The cast throws ClassCastException if the layout root is not a MaterialCardView.
        views = AdCardBinding(
            view as MaterialCardView,
            container, infoContainer, bathrooms, category, details, image, reference, rooms, surface
        )
        helper = AdPresenter(this)
    }

    // Error raised when a required child of the inflated layout is absent
    private fun missingView(root: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    /**
     * Null or empty hides the field with GONE so it takes no space; any other string shows it,
     * e.g. "Via Roma 1" is displayed as is.
     */
    override fun showAddress(address: String?) {
        val te = views.title
        if (!address.isNullOrEmpty()) {
            te.visibility = VISIBLE
            te.text = address
        } else {
            te.visibility = GONE
        }
    }

    override fun showTitle(title: String?) {
        val te = views.rooms
        if (!title.isNullOrEmpty()) {
            te.visibility = VISIBLE
            te.text = title
        } else {
            te.visibility = GONE
        }
    }

    /**
     * Only the text changes, never visibility, so null or "" leaves an empty but still laid-out
     * field.
     */
    override fun showError(error: String?) {
        views.price.text = error
    }

    override fun showWarning(warning: String?) {
        views.subtitle.text = warning
    }

    override fun showPhone(phone: String?) {
        val te = views.area
        if (!phone.isNullOrEmpty()) {
            te.visibility = VISIBLE
            te.text = phone
        } else {
            te.visibility = GONE
        }
    }

    override fun showMessage(url: String) {
        val ui = views.image
        ui.loadImage(url, true)
    }

    /**
     * A listener registered on this view is attached to the binding's divider child, not to this
     * frame.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        views.divider.setOnClickListener(l)
    }

    /**
     * INVISIBLE keeps the content's space in the layout, so it does not shift when hideLoading
     * shows it again.
     */
    override fun hideProgress() {
        (views.content as View).visibility = INVISIBLE
    }

    override fun hideLoading() {
        (views.content as View).visibility = VISIBLE
    }

    /**
     * Builds "<_rif_> A12 · <_piano> 3" from reference "A12" and floor "3"; with only a floor the
     * text starts with " · ", and with neither it is empty, which clears the field through
     * showError.
     */
    override fun showShare(referenceModel: AdPresenter.ReferenceViewModel) {
        val b = StringBuilder()
        val reference = referenceModel.adReference
        if (reference.isNotNullOrEmpty()) {
            b.append(resources.getString(R.string._rif_).toString() + " " + reference)
        }
        val floor = referenceModel.floorNumber
        if (floor.isNotNullOrEmpty()) {
            b.append(" \u00b7 " + resources.getString(R.string._piano) + " " + floor)
        }
        showError(b.toString())
    }
}
