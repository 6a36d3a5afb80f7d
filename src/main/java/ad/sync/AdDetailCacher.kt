package ad.sync

import it.mivenia.android.model.entity.AdDetail

/**
 * Stores the input [AdDetail] instances into the [AdSyncer.adDetailsById] map.
 */
internal class AdDetailCacher(private val syncer: AdSyncer) : (AdDetail) -> Unit {

    override fun invoke(ad: AdDetail) {
        // Ads whose adId is null are never cached. A later ad with the same adId replaces the
        // earlier one.
        ad.adId?.let {
            syncer.adDetailsById[it] = ad
        }
    }
}
