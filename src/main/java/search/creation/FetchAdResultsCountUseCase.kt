/*
 * Holds the ad repository, the filters environment and the locality provider that
 * FetchAdResultsCountLambda reads. It performs no work itself.
 */
package search.creation

import it.mivenia.android.filters.domain.FiltersApi
import ad.listing.AdRepository
import app.locality.spi.LocalityProvider
import config.ConfigProvider as DefaultLocalityProvider
import ad.repository.AdRepository as DefaultAdRepository

public class FetchAdResultsCountUseCase(
    adRepository: DefaultAdRepository,
    val filtersRuntimeEnvironment: FiltersApi,
    cache: DefaultLocalityProvider,
) {
    /**
     * Both constructor arguments are exposed under their interface types.
     */
    val adRepository: AdRepository = adRepository
    val cache: LocalityProvider = cache
}
