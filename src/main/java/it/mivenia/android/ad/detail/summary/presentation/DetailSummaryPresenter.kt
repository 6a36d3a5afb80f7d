/*
 * Decides which price text, and which optional two-row price breakdown, a DetailSummaryView shows
 * for an ad. Ads with isStanza set read keyed strings from the prezzo_stanza map. Other ads use
 * the formatted price label, preferring the range label, and can add a sale/rent breakdown for
 * double-contract ads. ad must be assigned before showPrices is called.
 */
package it.mivenia.android.ad.detail.summary.presentation

import it.mivenia.android.ad.detail.summary.presentation.AdDetailSummaryPricesView.PriceRow
import it.mivenia.android.ad.domain.model.Ad

import lu.lorbevan.android.R

import app.util.isNotNullOrEmpty

class DetailSummaryPresenter(val view: DetailSummaryView) {

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var ad: Ad

    fun showPrices() {
        if (ad.isStanza) {
            ad.prezzo_stanza?.apply {
                // A slot counts only when both its raw price and its label are present. The text
                // shown is read under a separate formatted key and may still be null.
                val hasPrice1 = get("prezzo_1") != null && get("label_1") != null
                val hasPrice2 = get("prezzo_2") != null && get("label_2") != null
                // Example: with only prezzo_2 and label_2 set, the second slot's formatted price
                // becomes the main price and the rows are hidden. If neither slot is complete, or
                // prezzo_stanza is null, no view method is called at all.
                if (hasPrice1) {
                    view.showPrice(get("prezzo_1_formatted"))
                    if (hasPrice2) {
                        view.showPriceRows(
                            listOf(
                                PriceRow(
                                    value = get("prezzo_1_formatted") ?: "",
                                    labelText = get("label_1")
                                ),
                                PriceRow(
                                    value = get("prezzo_2_formatted") ?: "",
                                    labelText = get("label_2")
                                ),
                            )
                        )
                    } else
                        view.hidePriceRows()
                } else if (hasPrice2) {
                    view.showPrice(get("prezzo_2_formatted"))
                    view.hidePriceRows()
                }
            }
        } else {
            if (ad.prezzo_formatted_label_range != null) {
                view.showPrice(ad.prezzo_formatted_label_range)
            } else {
                view.showPrice(ad.prezzo_formatted_label)
            }
            // DOPPIO CONTRATTO
            if (ad.is_doppio_contratto) {
                // Both values are read before the also block, so they are null when
                // doppio_contratto is null.
                val pvendita = ad.doppio_contratto?.get("prezzo_vendita")
                val paffitto = ad.doppio_contratto?.get("prezzo_affitto")
                // also returns its receiver, so the elvis branch hides the rows only when
                // doppio_contratto itself is null.
                ad.doppio_contratto?.also {
                    // The sale price replaces the price shown just above, even when it is null.
                    view.showPrice(pvendita)
                    // If either value is null or empty, neither showPriceRows nor hidePriceRows is
                    // called on this path.
                    if (pvendita.isNotNullOrEmpty() && paffitto.isNotNullOrEmpty()) {
                        view.showPriceRows(
                            listOf(
                                PriceRow(
                                    value = pvendita ?: "",
                                    labelResId = R.string._vendita
                                ),
                                PriceRow(
                                    value = paffitto ?: "",
                                    labelResId = R.string._affitto
                                ),
                            )
                        )
                    }
                } ?: view.hidePriceRows()
            } else {
                view.hidePriceRows()
            }
        }
    }
}
