package adsformat

import admapping.AdFormatter
import adsdata.AdsPage
import adsdata.AdsRepository
import dispatchers.DispatcherProvider

/**
 * Reads the pages of an agency's ads from the repository.
 */
class AdsPagingSource(private val repository: AdsRepository) {
    suspend fun load(agencyId: String, courtId: String?, offset: Int): AdsPage =
        repository.getAgencyAds(agencyId, courtId, offset)
}

/**
 * Formats an ad for display.
 */
class FormatAdUseCase(private val formatter: AdFormatter, private val dispatchers: DispatcherProvider)
