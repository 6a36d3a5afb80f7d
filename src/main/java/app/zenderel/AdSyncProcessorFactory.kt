/*
 * Provides AdSyncProcessor instances as an AdRequestProvider, built from the local data source and
 * ad helper given at construction.
 */
package app.zenderel

import ad.datasource.AdRoomDataSource
import ads.AdHelper2
import ad.repository.AdDao
import it.mivenia.android.ad.AdHelper

class AdSyncProcessorFactory(localDataSource: AdRoomDataSource, adHelper: AdHelper) :
    AdRequestProvider {

    val localDataSource: AdDao = localDataSource
    val adHelper: AdHelper2 = adHelper

    override fun getRequest(): AdSyncProcessor {
        // Each call builds a new processor; none is kept or reused.
        return AdSyncProcessor(localDataSource, adHelper)
    }
}
