package search

import app.search.mapping.SearchRepository
import it.mivenia.android.domain.BaseUseCase
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.search.data.entity.Search
import j40.j_2

/**
 * Interactor to observe a [Search] with location and rename it.
 */
class SearchLocationInteractor(
    private val searchRepository: SearchRepository,
    private val search: Search,
    private val location: Location
) : BaseUseCase<Search>() {

    /**
     * To execute this interactor [search] with [location].
     */
    override fun createObservable(): j_2<Search> {
        // Same chain as UpdateSearchLocationUseCase, returned without awaiting; a null emitted
        // search throws, and renameSearch keeps its current name.
        return searchRepository
            .observeSearchAtLocation(search, location)
            .g { searchRepository.renameSearch(it!!, it.name) }
    }
}
