/*
 * Declares the display operations the summary presenter drives. These cover setting text and price
 * content, showing or hiding the price breakdown rows, and switching the whole summary between
 * shown, hidden, cleared and empty states.
 */
package it.mivenia.android.ad.detail.summary.presentation

import it.mivenia.android.ad.detail.summary.domain.model.DiscountedPrice
import it.mivenia.android.ad.detail.summary.presentation.AdDetailSummaryPricesView.PriceRow

interface DetailSummaryView {
    fun showTitle(title: String)
    fun showSubtitle(subtitle: String?)
    fun showPrice(price: String?)
    fun showDiscountedPrice(discountedPrice: DiscountedPrice?)
    fun showPriceRows(priceRows: List<PriceRow>)
    fun showDetailInfos(infos: List<DetailInfo>)
    fun hidePriceRows()
    fun showSummary()
    fun hideSummary()
    fun clearDetails()
    fun showEmptyState()
}
