/*
 * Holds a search repository implementation and exposes it only through its interface type.
 */
package search

import app.search.mapping.SearchRepository
import app.search4.SearchRepository as SearchRepositoryImpl

class SearchRepositoryHolder2(repository: SearchRepositoryImpl) {
    val repository: SearchRepository = repository
}
