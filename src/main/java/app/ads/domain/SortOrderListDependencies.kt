package app.ads.domain

import ad.listing.SortOptionsBuilderFactoryImpl
import ad.listing.VeltaVoEventProvider
import config.ConfigProvider
import app.locality.spi.LocalityProvider

class SortOrderListDependencies(
    repository: SortOptionsBuilderFactoryImpl,
    mapper: ConfigProvider,
) {
    /**
     * The factory is typed as VeltaVoEventProvider, whose createVeltaVoEvent gives the
     * sort builder.
     */
    val repository: VeltaVoEventProvider = repository
    val mapper: LocalityProvider = mapper
}
