/*
 * Fetches one page of a user's searches from the repository and converts it into RowSearch rows
 * with the list mapper, passing failures through unchanged.
 */
package search

import it.mivenia.android.domain.Result
import app.domain.mapper.TransactionalListMapper
import it.mivenia.android.search.data.entity.Search
import app.search.mapping.SearchRepository
import search.results.RowSearch
import app.search4.SearchRepository as SearchRepositoryImpl
import it.mivenia.android.domain.Mapper

class GetSearchListUseCase(
    searchRepository: SearchRepositoryImpl,
    mapper: TransactionalListMapper
) {

    private val searchRepository: SearchRepository = searchRepository
    /**
     * The TransactionalListMapper is held as a Mapper from a Search list to a RowSearch list,
     * which is all this class calls on it.
     */
    private val mapper: Mapper<List<Search>, List<RowSearch>> = mapper

    /**
     * Gets search items and maps them into row search items.
     */
    suspend fun getSearchList(start: Int, limit: Int, userId: Int): Result<List<RowSearch>> {
        val result = searchRepository.getPageResult(start, limit, userId)

        // The success value is cast unchecked to List<Search> before mapping, so a value of
        // another element type fails later when the mapper reads it; the failure branch keeps the
        // original error.
        return when (result) {
            is Result.Success ->
                Result.success(mapper.map(result.value as List<Search>))

            is Result.Failure ->
                Result.failure(result.error)
        }
    }
}
