/*
 * Holds the ad repository and the AdDetail-to-AdResponse mapper. Invoking it with a user passes 8
 * as the first fetchUserAds argument and wraps the result in a BlacklistedAdsFlow that maps each
 * list. Only the first mapped list is returned, and first() throws NoSuchElementException if the
 * flow completes empty.
 */
package app.ads.domain

import ad.data.AdResponse
import ad.listing.AdRepository
import ad.repository.AdRepository as AdRepositoryImpl
import app.domain.mapper.AdDetailToAdResponseMapper
import it.mivenia.android.domain.Mapper
import it.mivenia.android.model.entity.AdDetail
import it.mivenia.android.model.entity.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class BlacklistedAdsDependencies(
    repository: AdRepositoryImpl,
    mapper: AdDetailToAdResponseMapper,
) {
    val repository: AdRepository = repository
    /**
     * BlacklistedAdsFlow reads this mapper through the holder.
     */
    val mapper: Mapper<List<AdDetail>, List<AdResponse>> = mapper

    /** The user's hidden ads (status 8) as they are stored now. */
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(user: User): List<AdResponse> =
        BlacklistedAdsFlow(repository.fetchUserAds(8, user) as Flow<List<AdDetail>>, this).first()
}
