/*
 * Builds a search from the current filters through SearchFactory, then sets status 2, a repository
 * label, an optional order field and the location source as push settings. The finished search is
 * returned in a Result.
 */
package search.creation

import it.mivenia.android.domain.Result
import it.mivenia.android.filters.domain.FiltersApi
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search
import preference.PreferenceOption
import app.util.isNotNullOrEmpty
import search.wiring.LocationSource
import java.util.concurrent.CancellationException

class CreateSearchFromCurrentFiltersLambda(
    private val factory: SearchFactory,
    private val user: User,
    private val filters: FiltersApi,
    private val suggestion: PreferenceOption?,
    private val source: LocationSource?,
) {
    suspend operator fun invoke(): Result<Search> {
        return try {
            SearchFactory.createSearch(
                factory,
                user,
                filters,
            ).also { search ->
                search.status = 2
                search.name = factory.searchRepository.getLabel(search)
            }.apply {
                val key = suggestion?.key
                // A null or empty suggestion key keeps the order field the factory produced.
                if (key.isNotNullOrEmpty()) {
                    this.orderField = key
                }
                // A null source still overwrites pushSettings with null.
                pushSettings = source
            }.let { Result.Success(it) }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of turning into a failure
            // Result.
            throw e
        } catch (throwable: Throwable) {
            // Any other error, including the factory's IllegalStateException, becomes a failure.
            Result.failure(throwable)
        }
    }
}
