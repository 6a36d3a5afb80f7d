/*
 * Builds a sync batch for the user's anonymous ads. It reads the ad details from the repository
 * and turns each into a sync map. The ones whose query has rty "nc" are downloaded again through
 * AdSyncUtils, and each download is mapped with adMapper. The batch holds the mapped ads, followed
 * by one ContentValues entry that carries a DELETE for the rows they replace.
 */
package ad.sync

import android.content.ContentValues
import it.mivenia.android.model.entity.AdDetail
import it.mivenia.android.model.entity.User
import logging.debug
import logging.info
import app.sync.SyncAdMapper
import mapping.DefaultSyncAdMapper
import n40.f0_2
import n40.l0_2
import n40.n0_2
import params.buildSyncParams
import r40.p_2
import ad.repository.AdRepository
import repository.toSyncMap
import ad.repository.AdRepository as DefaultAdRepository

class AnonymousAdSyncer(val user: User, adRepository: DefaultAdRepository, adMapper: DefaultSyncAdMapper) {

    val adRepository: AdRepository = adRepository
    val adMapper: SyncAdMapper = adMapper

    companion object {
        private const val TAG = "AnonymousZendeRel"
    }

    @Throws(Exception::class)
    fun fetchAnonymousAds(): ArrayList<Any> {
        info(TAG, "Beginning Anonymous ads sync")
        val batch = arrayListOf<Any>()
        // A null list or a null element makes the !! below throw a NullPointerException, so the
        // method returns no batch.
        val adDetails = t40.a_2.a(
            adRepository.getAdDetailById(2, user)
                .h(n0_2.a_2.a)
                .i(p_2.INSTANCE)
                .h(l0_2())
                .h(f0_2(emptyList<AdDetail>(), true))
        ) as List<AdDetail?>?
        val adMaps = adDetails!!.map { toSyncMap(it!!) }

        // Only the ads of type "nc" are downloaded again and replaced
        val ncAds = adMaps.filter {
            (it["webservices_query"] as Map<String, String>)["rty"] == "nc"
        }
        // Both aid and rty must be present in the query, or !! throws.
        val ncAdKeys = ncAds.map {
            val query = it["webservices_query"] as Map<String, String>
            query["aid"]!! to query["rty"]!!
        }
        if (ncAdKeys.isNotEmpty()) {
            // The keys are sorted by aid first, so aids "7" and "3" become [("3","nc"),
            // ("7","nc")].
            val reader = AdSyncUtils.downloadCachedAds(adRepository, buildSyncParams(ncAdKeys.sortedBy { it.first }))
            // Ids 10 and 12 become '10','12' for the IN clause.
            val ids = ncAds.map { it["id"].toString() }.joinToString(",") { "'$it'" }
            // When nothing comes back, the old nc rows are neither replaced nor deleted.
            if (reader.isNotEmpty()) {
                batch.addAll(reader.map { (id, ad) ->
                    adMapper.googlePlayToSaByHashMap(id, ad)
                })
                // The special flag sets this entry apart from the mapped ads, and it carries the
                // raw SQL.
                val contentValues = ContentValues()
                contentValues.put("special", true)
                contentValues.put("delete_query", "DELETE FROM AdDetail WHERE ad_id IN ($ids)")
                debug(TAG, "Adding DELETE nc ads operation")
                batch.add(contentValues)
            }
        }

        return batch
    }
}
