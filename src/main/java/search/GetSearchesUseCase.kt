package search

import it.mivenia.android.domain.BaseUseCase
import it.mivenia.android.search.data.entity.Search
import j40.j_2
import app.search.mapping.SearchRepository
import app.search4.SearchRepository as SearchRepositoryImpl

class GetSearchesUseCase(
    searchRepository: SearchRepositoryImpl
) : BaseUseCase<Search>(0) {

    private val searchRepository: SearchRepository = searchRepository

    /**
     * Takes no paging or user arguments, unlike GetSearchListUseCase; returns observeSearches as
     * is.
     */
    override fun createObservable(): j_2<Search> =
        searchRepository.observeSearches()
}
