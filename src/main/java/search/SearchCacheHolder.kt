package search

import app.search.mapping.SearchRepository
import searchdata.SearchRepositoryImpl

class SearchCacheHolder(
    searchRepository: SearchRepositoryImpl
) {
    /**
     * Like SearchRepositoryHolder, the impl is exposed only as SearchRepository.
     */
    val searchRepository: SearchRepository = searchRepository
}
