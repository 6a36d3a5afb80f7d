/*
 * Builds a trimmed AdResponse from an Ad so StackedDetailNavigator can push it on its back stack
 * and reopen that ad later. Only the named image, label, floor and price fields are copied; any
 * other Ad parameters take their constructor defaults.
 */
package app.detail.nav

import ad.data.AdResponse
import it.mivenia.android.ad.domain.model.Ad

object AdParametersFactory {
    // Keeps only the fields needed to reopen the ad detail
    fun buildAdResponse(ad: Ad, adPosition: Int): AdResponse {
        // The AdResponse wraps the trimmed ad and adPosition, followed by three nulls and 0L.
        return AdResponse(
            Ad(
                remote_id = ad.getRemoteIdOrAid(),
                immaginiHd = ad.immaginiHd,
                immagini = ad.immagini,
                immagini_count = ad.immagini_count,
                webservices_query = ad.webservices_query,
                tipologia = ad.tipologia,
                prezzo_formatted_label = ad.prezzo_formatted_label,
                formatted_surface_label = ad.formatted_surface_label,
                formatted_rooms_label = ad.formatted_rooms_label,
                formatted_bathrooms_label = ad.formatted_bathrooms_label,
                floor = ad.floor,
                extDetail = ad.extDetail,
                discountedPrice = ad.discountedPrice
            ),
            adPosition,
            null,
            null,
            null,
            0L
        )
    }
}
