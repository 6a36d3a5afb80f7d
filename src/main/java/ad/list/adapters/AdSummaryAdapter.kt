/*
 * Turns ads into clickable expandable-table rows built from PropertyRowLayout. getView feeds each
 * ad's image, price, discount, type and room, bathroom, surface and floor labels to the row
 * presenter's view, then passes clicks to the optional listener. A new row is built on every call
 * and convertView is ignored.
 */
package ad.list.adapters

import android.view.View
import android.view.ViewGroup
import app.contact.priceLabel
import app.core2.getSelectableBackgroundId
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.widget.ExpandableTableLayout
import propertyrow.PropertyRowLayout

class AdSummaryAdapter : ExpandableTableLayout.ItemAdapter<Ad>() {

    companion object {
        const val TYPE_AD = 0
    }

    var listener: OnAdSelectedListener? = null

    override fun getItemId(position: Int): Long = TYPE_AD.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = PropertyRowLayout(parent.context)
        val data: Ad = items[position]

        row.presenter.apply {
            view.apply {
                // Only the first image goes to showMessage. A null or empty immagini list shows
                // nothing.
                data.immagini?.let {
                    if (!it.isEmpty()) showMessage(it[0])
                }

                showPrice(data.priceLabel())

                // When discountedPrice or its discount is null, the run block yields null, so the
                // elvis branch calls hideDiscountedPrice.
                data.discountedPrice?.run {
                    discount?.let {
                        showDiscountedPrice(data.discountedPrice?.startPrice, it)
                    }
                } ?: hideDiscountedPrice()

                // A null tipologia is still passed to showWarning, as an empty string.
                showWarning(data.tipologia ?: "")

                // If all three labels are null or blank, only hideProgress runs and floor is not
                // shown. Otherwise hideLoading runs and all three labels are passed (blank ones
                // included), then floor.
                if (data.formatted_rooms_label.isNullOrBlank() && data.formatted_bathrooms_label.isNullOrBlank() && data.formatted_surface_label.isNullOrBlank()) {
                    hideProgress()
                } else {
                    hideLoading()
                    showPhone(data.formatted_rooms_label)
                    showAddress(data.formatted_bathrooms_label)
                    showTitle(data.formatted_surface_label)

                    showFloor(data.floor)
                }
            }
        }

        row.setBackgroundResource(parent.context.getSelectableBackgroundId())
        row.isClickable = true
        row.setOnClickListener { listener?.onAdSelected(data) }

        return row
    }

    interface OnAdSelectedListener {
        fun onAdSelected(ad: Ad)
    }
}
