package app.ads.domain

import ad.data.AdResponse
import ad.listing.AdRepository
import ad.repository.AdRepository as AdRepositoryImpl
import app.domain.mapper.AdDetailToAdResponseMapper
import it.mivenia.android.domain.Mapper
import it.mivenia.android.model.entity.AdDetail

class SavedAdsDependencies(
    repository: AdRepositoryImpl,
    mapper: AdDetailToAdResponseMapper,
    val limit: Int,
) {
    val repository: AdRepository = repository
    val mapper: Mapper<List<AdDetail>, List<AdResponse>> = mapper
}
