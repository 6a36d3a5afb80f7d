/*
 * Clears the locality search history on the IO dispatcher, suspending the caller until the
 * repository finishes.
 */
package search5

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import search.locality.LocalitySearchRepository
import app.locality.suggestion.LocalitySearchRepository as LocalitySearchStorage

/**
 * Use case for clearing the recent city searches.
 *
 * @param repository the repository.
 */
class ClearRecentCitySearchesUseCase constructor(
    repository: LocalitySearchStorage
) {
    /**
     * The constructor takes the storage type but keeps it as LocalitySearchRepository, so the
     * storage must implement that interface.
     */
    private val repository: LocalitySearchRepository = repository

    suspend fun invoke() = withContext(dispatcher) {
        repository.clearHistory()
    }

    val dispatcher: CoroutineDispatcher = Dispatchers.IO
}
