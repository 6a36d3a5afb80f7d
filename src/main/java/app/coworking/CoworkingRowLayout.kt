/*
 * Inflates the coworking detail row, binds its required child views and implements
 * CoworkingRowView so a presenter can set price, capacity, image and typology text. Construction
 * inflates the layout, looks up every child, fails at once if one is absent, then creates the
 * CoworkingRowPresenter with this row as its view. Setters write straight into the bound views,
 * and the phone, title, address and share calls do nothing here.
 */
package app.coworking

import ad.detail.AdPresenter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.CoworkingRowBinding
import app.ui.binding.ViewWrapperBinding
import coil.ImageLoader
import coil.Coil as ImageLoaders
import lu.lorbevan.android.R
import coil.request.ImageRequest
import r2.ViewFinder as ViewUtils

class CoworkingRowLayout(context: Context) : LinearLayout(context, null, 0), CoworkingRowView {
    val binding: CoworkingRowBinding
    val presenter: CoworkingRowPresenter

    init {

        // Inflating into this row attaches the children to it, so this must run before the lookups
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.ad_detail_row_coworking, this)

        // Every child view is required; a missing one fails with its resource name
        val arrowImage = ViewUtils.findChildView(R.id.arrow_image, this) as ImageView?
                ?: missingView(R.id.arrow_image)
        // The bottom separator is only checked for presence and is not kept in the binding.
        ViewUtils.findChildView(R.id.bottom_separator, this) ?: missingView(R.id.bottom_separator)
        val coworkingCapacityView = ViewUtils.findChildView(R.id.coworking_capacity_view, this) as TextView?
                ?: missingView(R.id.coworking_capacity_view)
        val coworkingImageView = ViewUtils.findChildView(R.id.coworking_image_view, this) as ImageView?
                ?: missingView(R.id.coworking_image_view)
        val coworkingPriceView = ViewUtils.findChildView(R.id.coworking_price_view, this) as TextView?
                ?: missingView(R.id.coworking_price_view)
        val coworkingTipologyView = ViewUtils.findChildView(R.id.coworking_tipology_view, this) as TextView?
                ?: missingView(R.id.coworking_tipology_view)
        val topSeparator = ViewUtils.findChildView(R.id.top_separator, this)
                ?: missingView(R.id.top_separator)
        binding = CoworkingRowBinding(
                this,
                arrowImage,
                coworkingCapacityView,
                coworkingImageView,
                coworkingPriceView,
                coworkingTipologyView,
                ViewWrapperBinding(topSeparator))
        // The presenter gets this row as its view.
        presenter = CoworkingRowPresenter(this)
        // The top separator starts hidden, and INVISIBLE keeps its space in the layout.
        topSeparator.visibility = View.INVISIBLE
    }

    override fun setPrice(price: String?) {
        with(binding.coworkingPriceView) {
            text = price
        }

    }

    /**
     * Besides hiding the arrow, this marks the whole row disabled.
     */
    override fun hideArrow() {
        with(binding.arrowImage) {
            visibility = View.INVISIBLE
        }
        isEnabled = false
    }

    /**
     * The image string is handed to the shared Coil loader, which loads it asynchronously into the
     * image view after enqueue returns.
     */
    override fun showMessage(image: String) {
        with(binding.coworkingImageView) {
            val imageLoader: ImageLoader = ImageLoaders.imageLoader(context)
            val request: ImageRequest = ImageRequest.Builder(context).apply {
                data(image)
                // this@with is the coworking image view, not the request builder.
                target(this@with)
            }.build()
            imageLoader.enqueue(request)
        }
    }

    override fun setCapacity(capacity: String?) {
        with(binding.coworkingCapacityView) {
            // Null or empty capacity hides the view but keeps its space, so "" and null behave the
            // same.
            if (capacity.isNullOrEmpty()) {
                visibility = View.INVISIBLE
            } else {
                visibility = View.VISIBLE
                text = capacity
            }
        }
    }


    override fun showWarning(warning: String?) {
        with(binding.coworkingTipologyView) {
            text = warning
        }
    }

    /**
     * This hides the same view that setCapacity uses, so a later non-empty setCapacity shows it
     * again.
     */
    override fun hideProgress() {
        with(binding.coworkingCapacityView) {
            visibility = View.INVISIBLE
        }
    }

    override fun hideLoading() {

    }

    override fun showPhone(text: String?) {
        //not here
    }

    override fun showTitle(text: String?) {
        //not here
    }

    override fun showAddress(text: String?) {
        //not here
    }

    override fun showShare(viewModel: AdPresenter.ReferenceViewModel) {
        //not here
    }

    /**
     * Returning Nothing lets each elvis in init yield a non-null view, and the message names the
     * missing resource.
     */
    private fun missingView(id: Int): Nothing = throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
}
