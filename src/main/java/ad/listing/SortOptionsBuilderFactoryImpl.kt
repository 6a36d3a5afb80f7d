package ad.listing

import it.mivenia.android.ad.AdHelper

/**
 * Each read of createSortOptionsBuilder builds a new SortOptionsBuilder, so callers own and close it.
 */
class SortOptionsBuilderFactoryImpl(val environment: AdHelper) : SortOptionsBuilderFactory {
    override fun createSortOptionsBuilder(): SortOptionsBuilder = SortOptionsBuilder(environment)
}
