/*
 * Lets WorkManager build the geo sync worker with its dependencies supplied instead of through
 * reflection.
 */
package app.zalretix

import android.content.Context
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import it.mivenia.android.database.CitiesDb
import zalretix.GeoSyncService as GeoSyncManager
import it.mivenia.android.geo.sync.ZalreTixWorker

/**
 * Builds only ZalreTixWorker and passes it the shared provider and cities database.
 */
class GeoSyncWorkerFactory(
    geoSyncManager: GeoSyncManager,
    private val citiesDb: CitiesDb
) : WorkerFactory() {
    /**
     * The GeoSyncManager passed in is kept as a GeoSyncWorkerProvider, the type the worker takes.
     */
    private val geoSyncProvider: GeoSyncWorkerProvider = geoSyncManager

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ) = when (workerClassName) {
        ZalreTixWorker::class.java.name -> ZalreTixWorker(
            appContext,
            workerParameters,
            geoSyncProvider,
            citiesDb
        )
        else -> null
    }
}
