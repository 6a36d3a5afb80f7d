/*
 * Renames a search through the repository and awaits the outcome as a domain Result holding the
 * search.
 */
package search

import app.locality.spi.LocalityProvider
import config.ConfigProvider
import app.util.awaitResult
import it.mivenia.android.search.data.entity.Search
import app.search.mapping.SearchRepository
import app.search4.SearchRepository as SearchRepositoryImpl

class StoreSearchUseCase(
    searchManager: SearchRepositoryImpl,
    configProvider: ConfigProvider
) {
    /**
     * Constructor arguments are kept under interface types; the config provider is exposed as a
     * LocalityProvider.
     */
    val repository: SearchRepository = searchManager
    val configProvider: LocalityProvider = configProvider

    suspend operator fun invoke(search: Search, unified: String): it.mivenia.android.domain.Result<Search> =
        repository.renameSearch(search, unified)
            .awaitResult()
}
