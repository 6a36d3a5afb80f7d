/*
 * Shows an ad's summary header: a type title, an address subtitle, the price with an optional
 * discount block, a detail info row and a table of price rows. It implements DetailSummaryView and
 * creates its DetailSummaryPresenter in init, passing itself, so content arrives through the
 * overridden show and hide methods. Each section's visibility is toggled separately. hideSummary
 * and showSummary only switch between sub-ad and regular padding.
 */
package it.mivenia.android.ad.detail.summary.presentation

import analytics.braze.SearchUtils
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.media.UiUtils
import app.text.style.TextAppearance
import app.ui.binding.AdDetailSummaryBinding
import app.util.isNotNullOrEmpty
import it.mivenia.android.ad.detail.summary.domain.model.DiscountedPrice
import it.mivenia.android.widget.ExpandableTableLayout
import lu.lorbevan.android.R

class AdDetailSummaryView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0), DetailSummaryView {

    private val binding = AdDetailSummaryBinding.inflate(LayoutInflater.from(context), this)
    val presenter: DetailSummaryPresenter

    private val bottomPadding: Int = resources.getDimensionPixelSize(R.dimen.activity_padding)
    private val topPadding = resources.getDimensionPixelSize(R.dimen.ad_detail_summary_top_padding)
    private val subAdTopPadding = resources.getDimensionPixelSize(R.dimen.ad_detail_subad_summary_top_padding)

    init {
        val priceStyleType = UiUtils.getTextStyleColor(context, TextAppearance.TextStyleType.Title1Style.instance)
        binding.titleText.priceView.setTextAppearance(priceStyleType)
        binding.titleText.priceView.setTextColor(SearchUtils.resolveColorOnSurfaceHighContrast(context))

        setPadding(0, topPadding, 0, bottomPadding)
        setBackgroundColor(SearchUtils.resolveColorSurface(context))
        orientation = VERTICAL

        binding.titleText.btnContainer.visibility = View.GONE

        // Created after styling and padding are applied, so any call the presenter makes into this
        // view finds the binding already configured.
        presenter = DetailSummaryPresenter(this)
    }

    override fun showTitle(strResId: String) {
        binding.titleText.typology.text = strResId
    }

    override fun hidePriceRows() {
        binding.pricesView.visibility = View.GONE
    }

    override fun clearDetails() {
        with(binding.titleText) {
            priceView.visibility = View.GONE
        }
        hidePriceRows()
    }

    override fun showEmptyState() {
        binding.titleText.addressView.visibility = View.GONE
    }

    override fun showSubtitle(subtitle: String?) {
        binding.titleText.addressView.apply {
            text = subtitle
            visibility = View.VISIBLE
        }
    }

    override fun showPrice(price: String?) {
        // When the price starts with the localized R.string.da prefix, the prefix and the
        // remainder go separately to createLinkedText in Title1 style. Any other price, or null,
        // is shown unchanged.
        val fromPrefix = context.getString(R.string.da)
        val priceStr = price?.takeIf { it.startsWith(fromPrefix) }
            ?.let {
                val appendedString =
                    it.substring(fromPrefix.length)
                UiUtils.createLinkedText(context, fromPrefix, appendedString, TextAppearance.TextStyleType.Title1Style.instance)
            } ?: price

        binding.titleText.priceView.text = priceStr
    }

    override fun showDiscountedPrice(discountedPrice: DiscountedPrice?) {
        val dcp = binding.titleText.discountedPrice
        // The block is shown only when discount is non-null and non-empty; startPrice may still be
        // null and is passed through as it is.
        if (discountedPrice?.discount.isNotNullOrEmpty()) {
            dcp.visibility = View.VISIBLE
            binding.titleText.discountedPrice.setStartPrice(discountedPrice?.startPrice)
            binding.titleText.discountedPrice.setDiscountPrice(discountedPrice?.discount)
        }
        else {
            dcp.visibility = View.GONE
        }
    }

    override fun showPriceRows(priceRows: List<AdDetailSummaryPricesView.PriceRow>) {
        val showAll = binding.pricesView
        // An empty list changes nothing, so the prices view keeps its previous rows and
        // visibility; hidePriceRows is the way to hide it.
        if (priceRows.isNotEmpty()) {
            val rows = priceRows.map {
                // The title uses the string from labelResId when it is non-zero, otherwise
                // labelText; the two extra columns are left null.
                ExpandableTableLayout.RowData(
                    title = if (it.labelResId != 0) showAll.context.getString(it.labelResId) else it.labelText,
                    value = it.value, firstColumn = null, secondColumn = null
                )
            }
            showAll.binding.container.setItems(rows)

            showAll.visibility = View.VISIBLE
        }
    }

    override fun showDetailInfos(detailInfoList: List<DetailInfo>) {
        binding.titleText.details.showDetails(detailInfoList)
    }

    override fun hideSummary() {
        // Sub-ad mode keeps the current side and bottom padding and swaps in only the sub-ad top
        // padding.
        setPadding(paddingLeft, subAdTopPadding, paddingRight, paddingBottom)
    }

    override fun showSummary() {
        // Restores the padding set at construction: no side padding, the summary top padding, and
        // activity_padding at the bottom.
        setPadding(0, topPadding, 0, bottomPadding)
    }
}
