/*
 * Runs one of two local-store jobs on a subscriber, chosen by kind. For kind 0 the target is an ad
 * id, and the stored detail for that id is rebuilt into an AdResponse. For any other kind the
 * target is a list of AdResponse objects, and each one gets its note and status refreshed from its
 * stored detail. Both branches call g first and call d and b only on success; only kind 0 catches
 * exceptions and sends them to onError.
 */
package ad.repository

import ad.data.AdResponse
import ad.listing.AdMapper
import app.util.isNotNullOrEmpty
import com.google.gson.reflect.TypeToken
import it.mivenia.android.ad.UnavailableAdException
import it.mivenia.android.ad.data.AdDiskRepository

class AdLoadCallback(
    private val target: Any?,
    private val repository: AdDiskRepository,
    private val kind: Int
) : j40.j_2.a_2 {

    override fun c(o: Any?) {
        val subscriber = o as j40.y_2<Any?>
        when (kind) {
            0 -> {
                val adId = target as String?
                val gson = repository.gson
                subscriber.g()
                try {
                    // A null or empty id skips the lookup and falls through to the
                    // UnavailableAdException below.
                    if (adId != null && adId.isNotNullOrEmpty()) {
                        val detail = repository.localDataSource.getAdDetailById(adId)
                        if (detail != null) {
                            // Gson parses the stored properties into a string-keyed map so that
                            // AdMapper.buildAd can rebuild the Ad; the stored status and note are
                            // carried into the response, with two null extras and 0L.
                            val collectionType = object : TypeToken<Map<String, Any?>>() {}.type
                            val adData = gson.fromJson<Map<String, Any?>>(detail.properties, collectionType)
                            // A null stored status makes the !! throw, and the catch below turns
                            // that into onError.
                            val fallbackAd = AdResponse(
                                AdMapper.buildAd(adData, gson, false),
                                detail.status!!,
                                detail.note,
                                null,
                                null,
                                0L
                            )
                            subscriber.d(fallbackAd)
                            subscriber.b()
                            // Returning here keeps the unavailable error below from also being
                            // reported after b.
                            return
                        }
                    }
                    val message = "Ad with id $adId is not available"
                    subscriber.onError(UnavailableAdException(message))
                } catch (e: Exception) {
                    subscriber.onError(e)
                }
            }
            else -> {
                val adResponses = target as List<AdResponse>
                subscriber.g()
                val updatedAds = ArrayList<AdResponse>()
                for (current in adResponses) {
                    // An ad without an id is looked up with an empty string, and an unmatched ad
                    // is kept unchanged, so the output has the input's size and order; a null
                    // stored status makes the !! throw out of c, because this branch has no catch.
                    val adId = current.ad.id ?: ""
                    val detail = repository.localDataSource.getAdDetailById(adId)
                    if (detail != null) {
                        current.note = detail.note
                        current.adStatus = detail.status!!
                    }
                    updatedAds.add(current)
                }
                subscriber.d(updatedAds)
                subscriber.b()
            }
        }

    }

}
