package adsdata

import it.mivenia.android.ad.domain.model.Ad

/**
 * One page of a list of ads and the size of the whole list.
 */
data class AdsPage(val ads: List<Ad>, val totalSize: Int)
