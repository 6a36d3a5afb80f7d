package zalretix

import app.zalretix.GeoSyncWorkerProvider

/**
 * The app's geography sync, run by the geo sync worker.
 */
interface GeoSyncService : GeoSyncWorkerProvider
