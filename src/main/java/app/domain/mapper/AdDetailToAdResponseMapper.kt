package app.domain.mapper

import ad.data.AdResponse
import ad.listing.AdMapper
import com.google.gson.Gson
import it.mivenia.android.ContextualException
import it.mivenia.android.domain.Mapper
import it.mivenia.android.model.entity.AdDetail
import logging.Log2

/**
 * Converts each [AdDetail] of a list to an ad response; ads that fail to build are logged and left out.
 */
class AdDetailToAdResponseMapper(private val gson: Gson) : Mapper<List<AdDetail>, List<AdResponse>> {

    /**
     * from must be a List of AdDetail, or the cast throws. Order is kept, minus failed ads.
     */
    override fun map(from: List<AdDetail>): List<AdResponse> {
        return from.map {
            try {
                with(AdMapper) { it.toAdWithStatus(gson) }
            } catch (e: Exception) {
                // The webservices_query extra is logged as context. A missing entry is logged as
                // the text "null".
                Log2.logThrowable(
                    "AdDetailToAdResponseMapper",
                    ContextualException(
                        "Error building ad",
                        e,
                        listOf(it.propertyMap["webservices_query"].toString()))
                )
                // The null marks the ad as failed, and filterNotNull drops it.
                null
            }
        }.filterNotNull()
    }
}
