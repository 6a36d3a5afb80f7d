/*
 * A LinearLayout that shows one property row. It inflates the row layout and adds it as its single
 * child, then finds the required child views by id and wraps them in a PropertyRowBinding. Each
 * PropertyRowView call then writes one piece of data into a single child view. Some setters hide
 * their view for blank input, while others always write. Several callbacks are mapped to views
 * whose names differ from the data they receive, such as the title going to the surface view and
 * the phone going to the rooms view.
 */
package propertyrow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible

import ad.detail.AdPresenter

import app.ui.binding.PropertyRowBinding
import app.ui.binding.ViewWrapperBinding

import it.mivenia.android.widget.DiscountedPriceView

import lu.lorbevan.android.R

class PropertyRowLayout(
        context: Context,
) : LinearLayout(context, null, 0), PropertyRowView {

    val binding: PropertyRowBinding
    val presenter: PropertyRowPresenter

    init {
        // attachToRoot is false, so the inflated row is added explicitly by addView and becomes
        // the only child of this layout.
        val view = LayoutInflater.from(context).inflate(R.layout.ad_detail_row_property, this, false)
        addView(view)

        // A missing required child view fails with its resource name
        fun missingView(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        (cm.e_2.u(R.id.arrow_image, view) as ImageView?) ?: missingView(R.id.arrow_image)
        (cm.e_2.u(R.id.bottom_separator, view) as View?) ?: missingView(R.id.bottom_separator)
        // The lookups without assignments only check that those views exist; a missing one throws
        // with its resource name.
        val discountedPriceLayout: DiscountedPriceView =
                cm.e_2.u(R.id.discounted_price_layout, view) as DiscountedPriceView? ?: missingView(R.id.discounted_price_layout)
        (cm.e_2.u(R.id.info_container, view) as LinearLayout?) ?: missingView(R.id.info_container)
        val propertyCategoryView: TextView =
                cm.e_2.u(R.id.property_category_view, view) as TextView? ?: missingView(R.id.property_category_view)
        val propertyDetailsView: LinearLayout =
                cm.e_2.u(R.id.property_details_view, view) as LinearLayout? ?: missingView(R.id.property_details_view)
        val propertyFloor: TextView =
                cm.e_2.u(R.id.property_floor, view) as TextView? ?: missingView(R.id.property_floor)
        val propertyImageView: ImageView =
                cm.e_2.u(R.id.property_image_view, view) as ImageView? ?: missingView(R.id.property_image_view)
        val propertyPriceView: TextView =
                cm.e_2.u(R.id.property_price_view, view) as TextView? ?: missingView(R.id.property_price_view)
        val propertyRooms: TextView =
                cm.e_2.u(R.id.property_rooms, view) as TextView? ?: missingView(R.id.property_rooms)
        val propertySurface: TextView =
                cm.e_2.u(R.id.property_surface, view) as TextView? ?: missingView(R.id.property_surface)
        val topSeparator: View =
                cm.e_2.u(R.id.top_separator, view) as View? ?: missingView(R.id.top_separator)

        // The inflated root is cast to LinearLayout, and the top separator is wrapped in
        // ViewWrapperBinding rather than stored directly.
        binding = PropertyRowBinding(
                view as LinearLayout,
                discountedPriceLayout,
                propertyCategoryView,
                propertyDetailsView,
                propertyFloor,
                propertyImageView,
                propertyPriceView,
                propertyRooms,
                propertySurface,
                ViewWrapperBinding(topSeparator),
        )

        // The presenter is created after the binding, so any call it makes back into this view
        // finds the binding already set.
        presenter = PropertyRowPresenter(this)

        // The top separator starts GONE; nothing else in this class changes its visibility.
        topSeparator.visibility = View.GONE

    }

    /**
     * The title is written into the surface view; a null or blank title such as " " hides the view
     * as GONE.
     */
    override fun showTitle(title: String?) {
        with(binding.propertySurface) {
            isVisible = title.isNullOrBlank().not()
            text = title
        }
    }

    /**
     * The price view stays visible even when the price is null, which just clears its text.
     */
    override fun showPrice(price: String?) {
        with(binding.propertyPriceView) {
            text = price
        }
    }

    override fun showFloor(floor: String?) {
        with(binding.propertyFloor) {
            isVisible = floor.isNullOrBlank().not()
            text = floor
        }
    }

    /**
     * The phone text goes into the rooms view and is hidden when null or blank.
     */
    override fun showPhone(phone: String?) {
        with(binding.propertyRooms) {
            isVisible = phone.isNullOrBlank().not()
            text = phone
        }
    }

    /**
     * hideLoading shows the details block, while hideProgress makes it INVISIBLE, which keeps its
     * space in the layout.
     */
    override fun hideLoading() {
        with(binding) {
            propertyDetailsView.visibility = View.VISIBLE
        }
    }

    override fun hideProgress() {
        with(binding) {
            propertyDetailsView.visibility = View.INVISIBLE
        }
    }

    /**
     * The warning replaces the category view's text and leaves its visibility unchanged.
     */
    override fun showWarning(warning: String?) {
        with(binding) {
            propertyCategoryView.text = warning
        }
    }

    override fun showError(errorMessage: String?) {
    }

    /**
     * The image string goes into a request builder along with this ImageView; the built request is
     * then passed to a loader obtained for the same context.
     */
    override fun showMessage(image: String) {
        with(binding.propertyImageView) {
            val imageLoader = o6.a_2.a(context)
            val requestBuilder = z6.h_2.a_2(context)
            requestBuilder.c = image
            requestBuilder.e(this)
            imageLoader.c(requestBuilder.a())
        }
    }

    override fun showShare(reference: AdPresenter.ReferenceViewModel) {
    }

    /**
     * Both prices are passed on as they are, including null, and the discounted-price view is made
     * visible again after hideDiscountedPrice.
     */
    override fun showDiscountedPrice(startPrice: String?, discountPrice: String?) {
        binding.discountedPriceLayout.apply {
            visibility = View.VISIBLE
            setStartPrice(startPrice)
            setDiscountPrice(discountPrice)
        }
    }

    override fun hideDiscountedPrice() {
        binding.discountedPriceLayout.apply {
            visibility = View.GONE
        }
    }

}
