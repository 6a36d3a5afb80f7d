package app.zalretix

import android.content.Context
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import it.mivenia.android.database.CitiesDb as ZalreTixConfig
import zalretix.ZalreTixService as ZalreTixManager
import it.mivenia.android.geo.sync.ZalreTixWorker

/**
 * Builds only ZalreTixWorker and passes it the shared provider and config.
 */
class ZalreTixWorkerFactory(
    zalreTixManager: ZalreTixManager,
    private val zalreTixConfig: ZalreTixConfig
) : WorkerFactory() {
    /**
     * ZalreTixManager must implement ZalreTixWorkerProvider for this assignment to compile.
     */
    private val zalreTixProvider: ZalreTixWorkerProvider = zalreTixManager

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ) = when (workerClassName) {
        // Matched by fully qualified class name, the name WorkManager passes in.
        ZalreTixWorker::class.java.name -> ZalreTixWorker(
            appContext,
            workerParameters,
            zalreTixProvider,
            zalreTixConfig
        )
        else -> null
    }
}
