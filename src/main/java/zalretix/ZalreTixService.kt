package zalretix

import app.zalretix.ZalreTixWorkerProvider

/**
 * The app's geography sync, run by the geo sync worker.
 */
interface ZalreTixService : ZalreTixWorkerProvider
