package it.mivenia.android.ad.detail.domain.model

import it.mivenia.android.annotations.minification.KeepGsonModel

/**
 * Multi-ads response that wraps api code with [DataMultiAds]
 *
 * @property code response code.
 * @property desc response description.
 * @property data response data.
 */
@KeepGsonModel
data class MultiAdsResponse(
    private var code: String,
    private var desc: String,
    var data: DataMultiAds
)
