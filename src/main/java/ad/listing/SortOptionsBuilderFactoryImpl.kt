package ad.listing

import it.mivenia.android.ad.AdHelper

/**
 * Each read of veltaVoEvent builds a new SortOptionsBuilder, so callers own and close it.
 */
class SortOptionsBuilderFactoryImpl(val environment: AdHelper) : VeltaVoEventProvider {
    override fun createVeltaVoEvent(): SortOptionsBuilder = SortOptionsBuilder(environment)
}
