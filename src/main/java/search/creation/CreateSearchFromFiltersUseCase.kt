/*
 * Creates a new search from a base search plus filter parameters, running in the locality group's
 * context while a filter config is open. The config takes the base search and the filter values,
 * and its query params produce the new search. Name, order field and push settings come from the
 * base search or the suggestion. The config's placeholder check must pass before the search is
 * returned in a Result.
 */
package search.creation

import analytics.braze.SearchUtils
import app.filter.rows.FilterStateFactory as DefaultFilterConfigProvider
import app.filter.rows.FilterConfigProvider
import it.mivenia.android.domain.Result
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.withContext
import app.locality.spi.LocalityProvider
import app.search.mapping.SearchCallbacks
import app.search.mapping.SearchMapper
import config.ConfigProvider as DefaultLocalityProvider
import app.search.ui.FiltersParams
import app.util.isNotNullOrEmpty
import java.util.concurrent.CancellationException

public class CreateSearchFromFiltersUseCase(
    searchRepository: SearchMapper.SearchHandler,
    lookupRepository: DefaultFilterConfigProvider,
    storage: DefaultLocalityProvider,
) {
    /**
     * Constructor arguments are stored under their interface types, so members only use
     * SearchCallbacks, FilterConfigProvider and LocalityProvider.
     */
    val searchRepository: SearchCallbacks = searchRepository
    val lookupRepository: FilterConfigProvider = lookupRepository
    val storage: LocalityProvider = storage

    suspend operator fun invoke(
        baseSearch: Search,
        user: User,
        filtersParams: FiltersParams,
        suggestion: String?,
    ): Result<Search> {
        return try {
            val createdSearch: Search = withContext(storage.getLocalityGroup()) {
                // use closes the config when the block ends, including when it throws.
                lookupRepository.getConfig().use {
                    it.applySearch(baseSearch)
                    val primary = filtersParams.primary
                    val values = filtersParams.values
                    val secondary = filtersParams.secondary
                    // With neither primary nor secondary set, the values are only validated; if
                    // either is present they are matched together with both.
                    if (primary == null && secondary == null) {
                        it.isValid(values as Map<String, String>)
                    } else {
                        it.matches(values as Map<String, String>, primary, secondary)
                    }

                    val query = it.queryParams
                    val policyPlaceholder = searchRepository.createSearch(query, null, user)
                        ?: throw IllegalStateException("Could not create new search")

                    policyPlaceholder.status = 2
                    // When SearchUtils.isStatusFour holds for the base search, its name is kept;
                    // otherwise the repository generates a label for the new search.
                    policyPlaceholder.name = if (SearchUtils.isStatusFour(baseSearch)) {
                        baseSearch.name
                    } else {
                        searchRepository.getLabel(policyPlaceholder)
                    }

                    if (suggestion.isNotNullOrEmpty()) {
                        policyPlaceholder.orderField = suggestion
                    }

                    policyPlaceholder.pushSettings = baseSearch.pushSettings
                    policyPlaceholder.markSearchLoaded()

                    val placeholder = it.placeholder
                    val isBool = placeholder.isValid
                    val ssdValue = placeholder.reason
                    // Checked after the search is built, so a failing placeholder discards it and
                    // throws with the placeholder's reason as the message.
                    if (!isBool) {
                        throw IllegalStateException(ssdValue)
                    }
                    policyPlaceholder
                }
            }
            Result.Success(createdSearch)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops rather than reporting a failure.
            throw e
        } catch (throwable: Throwable) {
            // Any other error, including both IllegalStateExceptions above, becomes a failure
            // Result.
            Result.failure(throwable)
        }
    }
}
