package app.zalretix

import app.jalviza.ZalreTixResult
import app.sync.ZalreTixConfig

/**
 * Implemented by ZalreTixManager, which the worker factory hands to each ZalreTixWorker it creates.
 */
interface ZalreTixWorkerProvider {
    fun create(config: ZalreTixConfig): ZalreTixResult?
}
