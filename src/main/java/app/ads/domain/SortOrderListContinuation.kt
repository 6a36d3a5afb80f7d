package app.ads.domain

import it.mivenia.android.domain.Result
import java.util.concurrent.CancellationException
import search.results.SearchResultsSortingList

/**
 * Retrieves the list of sort options for the given search type.
 *
 * @param searchType the type of search
 */
suspend fun sortOrderList(
    dependencies: SortOrderListDependencies,
    searchType: String
): Result<SearchResultsSortingList> = try {
    // use closes the sort builder even when buildSortOptions throws.
    Result.success(
        dependencies.repository.createSortOptionsBuilder().use { sortBuilder ->
            sortBuilder.buildSortOptions(searchType)
        }
    )
} catch (e: CancellationException) {
    // Rethrown so cancellation still stops the coroutine instead of becoming a failed Result.
    throw e
} catch (e: Throwable) {
    Result.failure(e)
}
