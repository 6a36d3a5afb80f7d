/*
 * Awaits the ad repository's search statistics for the fetcher's current filter query params.
 */
package search.creation

import app.util.awaitResult

public class FetchAdResultsCountLambda(
    private val fetcher: FetchAdResultsCountUseCase,
) {

    suspend operator fun invoke() =
        fetcher.adRepository.getSearchStats(fetcher.filtersRuntimeEnvironment.queryParams)
            .awaitResult()
}
