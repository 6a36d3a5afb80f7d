package ad.sync

import it.mivenia.android.model.entity.AdDetail

/**
 * Stores the input [AdDetail] instances into the [AdSyncer.adDetailsById] map.
 */
internal class AdDetailCacher(private val syncer: AdSyncer) : (AdDetail) -> Unit {

    override fun invoke(ad: AdDetail) {
        // Ads whose a() is null are never cached. A later ad with the same a() replaces the
        // earlier one.
        ad.a()?.let {
            syncer.adDetailsById[it] = ad
        }
    }
}
