package app.navigation

import it.mivenia.android.ad.domain.model.Ad

/**
 * Navigation event to open the ad detail
 *
 * @param ad property
 * @param adStatus status of ad
 * @param adImagePosition position of ad images
 * @param position of ad
 */
internal data class AdDetail3(
    val ad: Ad,
    val adStatus: Int?,
    val adImagePosition: Int?,
    val position: Int
) : NavEvent {

    /**
     * Prints AdDetail rather than AdDetail3; null status or image position prints as null.
     */
    override fun toString(): String =
        "AdDetail(ad=$ad, adStatus=$adStatus, adImagePosition=$adImagePosition, position=$position)"
}
