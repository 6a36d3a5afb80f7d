/*
 * Holds a search repository, exposing the concrete implementation only through its
 * SearchRepository interface type.
 */
package search

import app.search.mapping.SearchRepository
import app.search4.SearchRepository as SearchRepositoryImpl

class SearchCacheHolder(
    searchRepository: SearchRepositoryImpl
) {
    val searchRepository: SearchRepository = searchRepository
}
