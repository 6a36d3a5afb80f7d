/*
 * Holds the ad repository, the AdDetail-to-AdResponse mapper and a limit. Invoking it with a user
 * passes the limit as the first fetchUserAds argument and maps the result through a SavedAdsFlow.
 * Only the first mapped list is returned; first() throws NoSuchElementException if the flow
 * completes without emitting.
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

class SavedAdsDependencies(
    repository: AdRepositoryImpl,
    mapper: AdDetailToAdResponseMapper,
    val limit: Int,
) {
    val repository: AdRepository = repository
    val mapper: Mapper<List<AdDetail>, List<AdResponse>> = mapper

    /** The user's saved ads as they are stored now. */
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(user: User): List<AdResponse> =
        SavedAdsFlow(repository.fetchUserAds(limit, user) as Flow<List<AdDetail>>, this).first()
}
