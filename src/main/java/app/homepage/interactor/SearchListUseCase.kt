/*
 * Holds the search repository, a page size and a list mapper for the search-list flow. Callers
 * only see the repository and mapper through their interface types.
 */
package app.homepage.interactor

import app.domain.mapper.TransactionalListMapper
import it.mivenia.android.domain.Mapper
import it.mivenia.android.search.data.entity.Search
import app.search.mapping.SearchRepository
import app.search4.SearchRepository as SearchRepositoryImpl
import search.results.RowSearch

class SearchListUseCase(
    searchRepository: SearchRepositoryImpl,
    pageSize: Int,
    mapper: TransactionalListMapper
) {
    val searchRepository: SearchRepository = searchRepository
    val pageSize: Int = pageSize
    val mapper: Mapper<List<Search>, List<RowSearch>> = mapper
}
