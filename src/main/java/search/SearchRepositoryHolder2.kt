package search

import searchrepository.SearchRepository
import searchrepositoryimpl.SearchRepositoryImpl

/**
 * The implementation is exposed only through the SearchRepository interface type.
 */
class SearchRepositoryHolder2(repository: SearchRepositoryImpl) {
    val repository: SearchRepository = repository
}
