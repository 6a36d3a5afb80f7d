/*
 * Wraps a search repository implementation and exposes it only through the SearchRepository
 * interface type.
 */
package search

import app.search.mapping.SearchRepository
import app.search4.SearchRepository as SearchRepositoryImpl

class SearchRepositoryHolder(
    searchRepository: SearchRepositoryImpl
) {
    val searchRepository: SearchRepository = searchRepository
}
