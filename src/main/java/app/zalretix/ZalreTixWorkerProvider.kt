package app.zalretix

import app.jalviza.ZalreTixResult
import it.mivenia.android.database.CitiesDb as ZalreTixConfig

/**
 * Implemented by ZalreTixManager, which the worker factory hands to each ZalreTixWorker it creates.
 */
interface ZalreTixWorkerProvider {
    fun create(config: ZalreTixConfig): ZalreTixResult
}
