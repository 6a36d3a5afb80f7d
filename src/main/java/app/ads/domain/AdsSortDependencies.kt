package app.ads.domain

import ad.listing.SortOptionsBuilderFactoryImpl
import ad.listing.SortOptionsBuilderFactory
import config.ConfigProvider
import app.locality.spi.LocalityProvider

class AdsSortDependencies(
    repository: SortOptionsBuilderFactoryImpl,
    mapper: ConfigProvider,
) {
    /**
     * The factory is typed as SortOptionsBuilderFactory, whose createSortOptionsBuilder gives the
     * sort builder.
     */
    val repository: SortOptionsBuilderFactory = repository
    val mapper: LocalityProvider = mapper
}
