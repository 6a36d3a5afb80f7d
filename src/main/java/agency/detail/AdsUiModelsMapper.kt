/*
 * Converts each ad response into a UI model in one pass, keeping the order. Every card starts
 * expanded, and the inquiry-form CTA shows only when hasInquiryForm is true. An empty list gives
 * an empty list.
 */
package agency.detail

import app.ads.result.ImmutableAdResponse
import mapper.AdMapper

internal fun mapAdsUiModels(ads: List<ImmutableAdResponse>, hasInquiryForm: Boolean): List<Any> = ads.map { adResponse ->
    val data = app.core2.k0_2.A(adResponse)
    AdMapper.map(
        ad = data.ad,
        dataManager = data.dataManager,
        callConfig = data.callConfig,
        startExpanded = true,
        showInquiryFormCTA = hasInquiryForm,
    )
}
