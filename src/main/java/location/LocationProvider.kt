package location

import android.content.ContentResolver
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.config2.AppSettings
import app.session.api.UserSession.UserManagerImpl
import it.mivenia.android.database.ImmoContentProvider
import it.mivenia.android.domain.BaseUseCase
import it.mivenia.android.sync.SyncWorker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The user's sync under the name its callers import: runs [SyncWorker] through WorkManager for a
 * logged-in user, refreshes the message threads on request, and drops a pending sync when the
 * session ends.
 */
class LocationProvider(
    appSettings: AppSettings,
    private val userManager: UserManagerImpl,
    private val contentResolver: ContentResolver,
    private val workManager: WorkManager,
    private val userThreadsUseCase: BaseUseCase<*>,
) {

    private var syncEnabled = true

    /** Where the country switch clears this session (SwitchCountryContinuation). */
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Turns this manager's syncs off (the main screen is gone) or back on; on again with [syncNow]
     * queues a sync at once.
     */
    fun setSyncEnabled(enabled: Boolean, syncNow: Boolean) {
        syncEnabled = enabled
        if (enabled && syncNow) requestSync(false, false)
    }

    /**
     * A forced sync tells the sync-start observers and replaces one already queued; otherwise a
     * queued sync is kept. With [refreshThreads] the message threads are fetched again as well.
     */
    fun requestSync(force: Boolean, refreshThreads: Boolean) {
        if (!syncEnabled || !userManager.isLoggedIn()) return
        if (force) contentResolver.notifyChange(ImmoContentProvider.syncStartForceUri, null)
        workManager.enqueueUniqueWork(
            SYNC_WORK,
            if (force) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP,
            OneTimeWorkRequest.Builder(SyncWorker::class.java).build()
        )
        if (refreshThreads) userThreadsUseCase.execute(null)
    }

    fun onUserLoggedIn(force: Boolean, refreshThreads: Boolean) = requestSync(force, refreshThreads)

    /** Whether the sync is running now (a queued one is not). */
    fun isRunning(): Boolean =
        workManager.getWorkInfosForUniqueWork(SYNC_WORK).get().any { it.state == WorkInfo.State.RUNNING }
    /** After a screen reports changed data: syncs again (and the threads, with [refreshThreads]). */
    fun refresh(force: Boolean, refreshThreads: Boolean) = requestSync(force, refreshThreads)

    /** Queues a plain sync, so the stored ads match the web services' before they are counted. */
    fun saveWSQuery() = requestSync(false, false)

    /** Cancels a queued or running sync and the threads request. */
    fun clear() {
        workManager.cancelUniqueWork(SYNC_WORK)
        userThreadsUseCase.disposeRequest()
    }

    private companion object {
        const val SYNC_WORK = "sync"
    }
}
