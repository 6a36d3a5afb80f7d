package app.zalretix

import app.jalviza.GeoSyncResult
import it.mivenia.android.database.CitiesDb

/**
 * Implemented by GeoSyncManager, which the worker factory hands to each ZalreTixWorker it creates.
 */
interface GeoSyncWorkerProvider {
    fun create(config: CitiesDb): GeoSyncResult
}
