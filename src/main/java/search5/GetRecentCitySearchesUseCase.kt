package search5

import it.mivenia.android.domain.BaseUseCase
import search4.SearchRepository
import zone.model.ZoneModel

/**
 * Use case for retrieving all recent city searches.
 *
 * @see [search4.SearchRepository].
 * @param repository the repository.
 * @param townId the search parameter.
 */
class GetRecentCitySearchesUseCase constructor(
    private val repository: SearchRepository,
    private val townId: String
): BaseUseCase<List<ZoneModel>>(0) {
    /**
     * townId is fixed at construction, so every observable queries the same town.
     */
    override fun createObservable() =
        repository.getSearchResults(townId)
}
