/*
 * Vertical container for labelled price rows: it inflates its binding into itself and gives the
 * container a SimpleTableRowAdapter, which callers fill through binding.container.
 */
package it.mivenia.android.ad.detail.summary.presentation

import ad.list.adapters.SimpleTableRowAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.AdDetailSummaryPricesBinding
import lu.lorbevan.android.R

class AdDetailSummaryPricesView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0) {

    /**
     * The label comes from labelResId when it is non-zero, otherwise from labelText, as resolved
     * in AdDetailSummaryView.showPriceRows.
     */
    class PriceRow(
        val value: String,
        val labelResId : Int = 0,
        val labelText : String? = null
    )

    val binding = AdDetailSummaryPricesBinding.inflate(LayoutInflater.from(context), this)
    init {
        val padding = resources.getDimensionPixelSize(R.dimen.dimen16)
        orientation = VERTICAL
        /**
         * Left and bottom padding keep their current values, while top and right padding become
         * dimen16.
         */
        setPadding(paddingLeft, padding, padding, paddingBottom)

        binding.container.adapter = SimpleTableRowAdapter()
    }

}
