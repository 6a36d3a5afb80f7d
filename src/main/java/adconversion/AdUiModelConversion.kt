package adconversion

import ad.data.AdResponse
import app.ui.model.AdUiModel

/** The ad behind this card with the given status; the card must carry its ad. */
fun AdUiModel.toAdResponse(status: Int): AdResponse = AdResponse(ad!!, status, note)
