package app.ads.domain

import it.mivenia.android.domain.Result
import java.util.concurrent.CancellationException
import search.results.SearchResultsSort

/**
 * Retrieves the [SearchResultsSort] object for the given [sortOption] key.
 *
 * @param sortOption the [SearchResultsSort] key
 */
suspend fun getAdsSortParams(
    dependencies: AdsSortDependencies,
    sortOption: String
): Result<SearchResultsSort> = try {
    // use closes the sort builder even when findSortMapping throws.
    Result.success(
        dependencies.repository.createSortOptionsBuilder().use { sortBuilder ->
            sortBuilder.findSortMapping(sortOption)
        }
    )
} catch (e: CancellationException) {
    // Rethrown so cancellation still stops the coroutine; the Throwable branch below would
    // otherwise turn it into a failed Result.
    throw e
} catch (e: Throwable) {
    Result.failure(e)
}
