package it.mivenia.android.ad.detail.summary.presentation

import it.mivenia.android.ad.detail.summary.presentation.AdDetailSummaryPricesView.PriceRow
import it.mivenia.android.ad.domain.model.Ad

import lu.lorbevan.android.R

import app.util.isNotNullOrEmpty

class DetailSummaryPresenter(private val view: DetailSummaryView) {

    /**
     * Must be assigned before showPrices runs, or lateinit access throws.
     */
    lateinit var ad: Ad

    fun showPrices() {
        if (ad.isStanza) {
            ad.prezzoStanza?.apply {
                // A price counts only when both its raw value and its label exist. The formatted
                // value is looked up separately and may still be null.
                val hasPrice1 = get("prezzo_1") != null && get("label_1") != null
                val hasPrice2 = get("prezzo_2") != null && get("label_2") != null
                // With both prices, the first is the headline and both appear as rows. With one,
                // it shows alone and rows are hidden. With neither, the view is left as it was.
                if (hasPrice1) {
                    view.showPrice(get("prezzo_1_formatted"))
                    if (hasPrice2) {
                        view.showPriceRows(
                            listOf(
                                PriceRow(
                                    price = get("prezzo_1_formatted") ?: "",
                                    labelText = get("label_1")
                                ),
                                PriceRow(
                                    price = get("prezzo_2_formatted") ?: "",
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
            // A range label, when present, wins over the single formatted label.
            if (ad.prezzoFormattedLabelRange != null) {
                view.showPrice(ad.prezzoFormattedLabelRange)
            } else {
                view.showPrice(ad.prezzoFormattedLabel)
            }
            // DOPPIO CONTRATTO
            if (ad.isDoppioContratto) {
                val pvendita = ad.doppioContratto?.get("prezzo_vendita")
                val paffitto = ad.doppioContratto?.get("prezzo_affitto")
                // With a double contract, the sale price replaces the headline set above. Rows
                // need both prices non-empty; a null map hides them.
                ad.doppioContratto?.also {
                    view.showPrice(pvendita)
                    if (pvendita.isNotNullOrEmpty() && paffitto.isNotNullOrEmpty()) {
                        view.showPriceRows(
                            listOf(
                                PriceRow(
                                    price = pvendita ?: "",
                                    labelRes = R.string._vendita
                                ),
                                PriceRow(
                                    price = paffitto ?: "",
                                    labelRes = R.string._affitto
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
