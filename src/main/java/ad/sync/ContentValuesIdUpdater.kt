package ad.sync

import android.content.ContentValues
import it.mivenia.android.model.entity.AdDetail

/**
 * Utility class to update a list of [ContentValues] to set their ad local id,
 * taking as ad id their ad id.
 *
 * @param contentValues the list of [ContentValues] to update with local ids values.
 */
internal class ContentValuesIdUpdater(
        private val syncer: AdSyncer,
        private val contentValues: List<ContentValues>) : (AdDetail) -> Unit {

    override fun invoke(ad: AdDetail) {
        val adId = ad.adId

        // Only the first ContentValues whose ad_id equals adId gets the _id. If none matches, the
        // ad is ignored.
        syncer.getContentValuesByAdId(adId, contentValues)?.let {
            it.put("_id", ad.id)
        }
    }
}
