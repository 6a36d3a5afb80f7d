package app.ads.domain

import ad.data.AdResponse
import ad.listing.AdRepository
import it.mivenia.android.domain.BaseUseCase

/**
 * The use-case that can be used to retrieve a specific list of [Ad] object.
 *
 * @property adRepository the instance of {@link AdRepository}.
 * @param query the query params
 * @property category the Ad Category
 */
class AdListUseCase(
        private val adRepository: AdRepository,
        private val query: String,
        private val category: String) : BaseUseCase<List<AdResponse>>() {

    /**
     * query and category go straight to findAdsByQuery; each call builds a new observable.
     */
    override fun createObservable() = adRepository.findAdsByQuery(query, category)
}
