package search.creation

import it.mivenia.android.filters.domain.FiltersApi
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search
import app.locality.spi.LocalityProvider
import app.search.mapping.SearchCallbacks
import app.search.mapping.SearchMapper
import config.ConfigProvider as DefaultLocalityProvider

/**
 * Creates a [Search] from the query params of the given [FiltersApi].
 */
class SearchFactory(
    searchRepository: SearchMapper.SearchHandler,
    searchStorage: DefaultLocalityProvider,
) {
    /**
     * Concrete classes come in, but callers only see the SearchCallbacks and LocalityProvider
     * interfaces.
     */
    val searchRepository: SearchCallbacks = searchRepository
    val searchStorage: LocalityProvider = searchStorage

    companion object {

        /**
         * Delegates [Search] creation to [SearchCallbacks] and throws if no search could be created.
         */
        fun createSearch(factory: SearchFactory, user: User, filters: FiltersApi): Search {
            // Null is passed as the second argument; a null result throws below, so callers never
            // get a null Search.
            val params = filters.queryParams
            return factory.searchRepository.createSearch(params, null, user)
                ?: throw IllegalStateException("Could not create new search")
        }

    }
}
