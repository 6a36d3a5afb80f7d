/*
 * Holds what the recent-ads flow needs: the repository and mapper, kept under their interface
 * types, plus field ids passed as varargs.
 */
package app.homepage.interactor

import ad.data.AdResponse
import ad.listing.AdRepository
import ad.repository.AdRepository as AdRepositoryImpl
import app.domain.mapper.AdDetailToAdResponseMapper
import it.mivenia.android.domain.Mapper
import it.mivenia.android.model.entity.AdDetail

class RecentAdsUseCase(
    adRepository: AdRepositoryImpl,
    mapper: AdDetailToAdResponseMapper,
    vararg val fieldIds: Int
) {
    val adRepository: AdRepository = adRepository
    val mapper: Mapper<List<AdDetail>, List<AdResponse>> = mapper
}
