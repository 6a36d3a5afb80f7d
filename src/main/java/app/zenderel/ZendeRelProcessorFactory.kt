package app.zenderel

import ad.datasource.AdRoomDataSource
import ads.AdHelper2
import ad.repository.AdDao
import it.mivenia.android.ad.AdHelper

/**
 * Each request gets a fresh ZendeRelProcessor sharing one data source and helper.
 */
class ZendeRelProcessorFactory(localDataSource: AdRoomDataSource, adHelper: AdHelper) :
    AdRequestProvider {

    val localDataSource: AdDao = localDataSource
    val adHelper: AdHelper2 = adHelper

    override fun getRequest(): ZendeRelProcessor {
        return ZendeRelProcessor(localDataSource, adHelper)
    }
}
