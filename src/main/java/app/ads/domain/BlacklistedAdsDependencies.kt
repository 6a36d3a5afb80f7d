package app.ads.domain

import ad.data.AdResponse
import ad.listing.AdRepository
import ad.repository.AdRepository as AdRepositoryImpl
import app.domain.mapper.AdDetailToAdResponseMapper
import it.mivenia.android.domain.Mapper
import it.mivenia.android.model.entity.AdDetail

class BlacklistedAdsDependencies(
    repository: AdRepositoryImpl,
    mapper: AdDetailToAdResponseMapper,
) {
    val repository: AdRepository = repository
    /**
     * Applied to each whole list BlacklistedAdsFlow receives, turning AdDetail entries into
     * AdResponse.
     */
    val mapper: Mapper<List<AdDetail>, List<AdResponse>> = mapper
}
