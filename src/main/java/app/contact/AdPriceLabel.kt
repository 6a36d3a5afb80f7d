package app.contact

import it.mivenia.android.ad.domain.model.Ad

/**
 * The ad's price as the listing formats it; empty when the ad has none.
 */
fun Ad.priceLabel(): String = prezzo_formatted_label.orEmpty()
