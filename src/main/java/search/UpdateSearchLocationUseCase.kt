/*
 * Observes a search at a location through the repository, chains a renameSearch call that reuses
 * the search's own name, and suspends via awaitResult, returning its value untyped as Any.
 */
package search

import app.search.mapping.SearchRepository
import app.locality.spi.LocalityProvider
import app.util.awaitResult
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.search.data.entity.Search

class UpdateSearchLocationUseCase(
    private val repository: SearchRepository,
    private val tracker: LocalityProvider
) {

    suspend operator fun invoke(search: Search, location: Location): Any {
        return repository.observeSearchAtLocation(search, location)
            .g { repository.renameSearch(it!!, it.name) }
            .awaitResult()
    }
}
