/*
 * A LinearLayout row that inflates the lot layout, keeps its binding and serves as both view and
 * resources of its own LotPresenter. Each view callback sets text, visibility or an image on one
 * bound child. showPhone fills lotRooms, showAddress fills lotBathrooms, showTitle fills
 * lotSurface and showError writes the reference text. The constructor must run before any
 * callback, since binding is lateinit.
 */
package app.lot.view

import ad.detail.AdPresenter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ui.binding.LotRowBinding
import coil.load
import lu.lorbevan.android.R

class LotRowView : LinearLayout, LotView, LotResources {

    private lateinit var binding: LotRowBinding
    /**
     * This is passed as both view and resources while binding is still unset, so nothing may call
     * the view during the presenter's construction.
     */
    val presenter = LotPresenter(this, this)

    constructor(context: Context) : super(context, null, 0) {
        // The layout is inflated without attaching and then added by hand, so the binding wraps
        // the inflated child; the top separator is hidden for every row.
        LayoutInflater.from(context).inflate(R.layout.ad_detail_row_lotto, this, false).also {
            addView(it)
            binding = LotRowBinding.bind(it)
            binding.topSeparator.root.visibility = View.GONE
        }
    }

    override fun getFloorTitle(): String = context.getString(R.string._piano)

    /**
     * INVISIBLE keeps the details' space in the layout, and hideLoading makes them visible again.
     */
    override fun hideProgress() {
        binding.lotDetailsView.visibility = View.INVISIBLE
    }

    override fun hideFloor() {
        binding.lotFloorView.visibility = View.INVISIBLE
    }

    override fun hideLoading() {
        binding.lotDetailsView.visibility = View.VISIBLE
    }

    override fun showShare(viewModel: AdPresenter.ReferenceViewModel) {
    }

    override fun showEmptyState() {
        binding.lotReferenceView.visibility = View.INVISIBLE
    }

    override fun showError(error: String?) {
        // The text is the reference label, two spaces, then the given value.
        binding.lotReferenceView.text = "${resources.getString(R.string._rif_)}  $error"
    }

    override fun showMessage(image: String) {
        // Coil loads the given image URL into lotImageView.
        binding.lotImageView.load(image)
    }

    override fun showPhone(phone: String?) {
        with(binding.lotRooms) {
            // A null or empty value hides the row with GONE so it takes no space; otherwise the
            // row is shown with the text.
            if (phone.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = phone
            }
        }
    }

    override fun showAddress(address: String?) {
        with(binding.lotBathrooms) {
            // Same rule as showPhone: null or empty means GONE.
            if (address.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = address
            }
        }
    }

    override fun showTitle(title: String?) {
        with(binding.lotSurface) {
            // Same rule as showPhone: null or empty means GONE.
            if (title.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = title
            }
        }
    }

    override fun showWarning(warning: String?) {
        binding.lotCategoryView.text = warning
    }

    override fun setPrice(price: String) {
        binding.lotPriceView.text = price
    }

    override fun setFloor(floor: String?) {
        binding.lotFloorView.text = floor
    }
}
