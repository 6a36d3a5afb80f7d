package app.detail.nav

import ad.data.AdResponse
import it.mivenia.android.ad.domain.model.Ad

object AdParametersFactory {
    // Keeps only the fields needed to reopen the ad detail
    fun buildAdResponse(ad: Ad, adPosition: Int): AdResponse {
        // Only the listed ad fields are copied; every other Ad field takes its constructor
        // default. Example: an ad at position 4 gives an AdResponse with position 4 and 0L as its
        // last argument.
        return AdResponse(
            Ad(
                remoteIdOrAid = ad.remoteIdOrAid,
                immaginiHd = ad.immaginiHd,
                immagini = ad.immagini,
                immaginiCount = ad.immaginiCount,
                webservicesQuery = ad.webservicesQuery,
                tipologia = ad.tipologia,
                prezzoFormattedLabel = ad.prezzoFormattedLabel,
                formattedSurfaceLabel = ad.formattedSurfaceLabel,
                formattedRoomsLabel = ad.formattedRoomsLabel,
                formattedBathroomsLabel = ad.formattedBathroomsLabel,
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
