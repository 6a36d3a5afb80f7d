/*
 * Fetches one page of an agency's or a court's ads by building the search parameters and running
 * the remote search on the IO dispatcher.
 */
package adsdata

import adslist.AdsListDataSource
import data.FavoritesRepository
import dispatchers.DispatcherProvider
import it.mivenia.android.ad.AdHelper
import kotlinx.coroutines.withContext
import logging.ErrorLogger

/**
 * Ads of an agency (or of a court), page by page.
 */
class AdsRepository(
    private val adDiskRepository: FavoritesRepository,
    private val remoteDataSource: AdsRemoteDataSource,
    private val adsListDataSource: AdsListDataSource,
    private val logger: ErrorLogger.Default,
    private val adHelper: Lazy<AdHelper>,
    private val dispatchers: DispatcherProvider,
) {
    suspend fun getAgencyAds(agencyId: String, courtId: String?, offset: Int): AdsPage =
        withContext(dispatchers.io()) {
            // A court id takes precedence: with courtId "7" the map is courtId=7 and start=offset,
            // and agencyId is not sent; without one, idAgenzia carries agencyId.
            remoteDataSource.search(
                mapOf(
                    (if (courtId != null) "courtId" else "idAgenzia") to (courtId ?: agencyId),
                    "start" to offset,
                )
            )
        }
}
