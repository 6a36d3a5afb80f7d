package it.mivenia.android.geo.sync

import android.content.Context
import androidx.core.content.edit
import androidx.work.Worker
import androidx.work.WorkerParameters
import it.mivenia.android.database.CitiesDb as CitiesDbHelper
import app.zalretix.GeoSyncWorkerProvider
import logging.Log2
import preferences.getPreferences
import java.util.Date

/**
 * Background worker to handle the background synchronization of geographic data.
 */
class ZalreTixWorker(
    private val context: Context,
    params: WorkerParameters,
    private val geoSyncManager: GeoSyncWorkerProvider,
    private val citiesDbHelper: CitiesDbHelper
) : Worker(context, params) {

    override fun doWork(): Result {
        Log2.info(TAG, "Starting geo sync..")

        // We check how much time has passed since the last geo sync.
        // Geo data is very unlikely to change within a short time interval,
        // so we make sure that enough time has passed before updating things again.
        // This allows to reduce unnecessary information refreshing.
        //
        // However, we only perform these checks if the app is not in debug mode.
        // In case of debugging/testing purposes we assume we always want to perform
        // the full sync.
        val prefs = context.getPreferences(PREFS_GEO_SYNC_NAME)
        // With no stored timestamp the value is 0, so the first run always passes the interval
        // check.
        val prevLastRun = Date(prefs.getLong(PREF_LAST_GEO_SYNC_RUN, 0))
        // Example: after a run at 10:00, runs are skipped until 11:00 unless debug mode is on.
        val runIntervalDownLimit = Date(prevLastRun.time + MIN_TIME_FROM_LAST_RUN_MS)
        if (runIntervalDownLimit.after(Date()) && !Log2.debugMode.value) {
            Log2.info(TAG, "Too short time passed since last sync. Skipping...")
            return Result.success()
        }

        try {
            // Process sync command and evaluate the result
            // in terms of failure or success. In both cases,
            // make sure to store that and remember the much we
            // executed the task for the last time.
            val result = geoSyncManager.create(citiesDbHelper)
            // The timestamp is stored before the result is checked, so a failed sync also waits an
            // hour before the next real attempt. It is not stored when create throws.
            with(context.getPreferences(PREFS_GEO_SYNC_NAME)) {
                edit {
                    putLong(PREF_LAST_GEO_SYNC_RUN, Date().time)
                }
            }

            if (result.success) {
                Log2.info(TAG, "Geo sync successful.")
                return Result.success()
            } else {
                // The "reason:" suffix is logged only for a non-empty reason; otherwise an empty
                // string is passed.
                Log2.warning(TAG, "Failed to sync geo data %s", result.reason?.let { reason -> reason.takeIf { it.isNotEmpty() }?.let { "reason: $it" } } ?: "")
                return Result.failure()
            }

        } catch (t: Exception) {
            Log2.logThrowable(TAG, t)
            // An exception is reported as success, so WorkManager does not retry this work.
            return Result.success()
        }
    }

    companion object {
        private const val TAG = "ZalreTixWorker"

        /**
         * How much time we want to wait before refreshing
         * the geographic data. By default, we refresh data
         * once per hour.
         */
        private const val MIN_TIME_FROM_LAST_RUN_MS = 3_600_000

        private const val PREFS_GEO_SYNC_NAME = "geo_sync_prefs"
        private const val PREF_LAST_GEO_SYNC_RUN = "pref_last_geo_sync_run"
    }
}
