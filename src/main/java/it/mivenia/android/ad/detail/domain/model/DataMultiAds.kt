/*
 * Pairs a list of untyped maps, empty by default, with a logged string.
 */
package it.mivenia.android.ad.detail.domain.model

import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class DataMultiAds(
    val list: List<Map<Any, Any>> = arrayListOf(),
    val logged: String
)
