package location

import android.content.ContentResolver
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.config2.AppSettings
import app.session.api.UserSession.UserManagerImpl
import it.mivenia.android.domain.BaseUseCase
import it.mivenia.android.sync.SyncWorker

/**
 * The user's sync under the name its callers import: runs [SyncWorker] through WorkManager for a
 * logged-in user, refreshes the message threads on request, and drops a pending sync when the
 * session ends.
 */
class LocationProvider(
    appSettings: AppSettings,
    private val userManager: UserManagerImpl,
    contentResolver: ContentResolver,
    private val workManager: WorkManager,
    private val userThreadsUseCase: BaseUseCase<*>,
) {

    /**
     * A forced sync replaces one already queued; otherwise a queued sync is kept. With
     * [refreshThreads] the message threads are fetched again as well.
     */
    fun requestSync(force: Boolean, refreshThreads: Boolean) {
        if (!userManager.isLoggedIn()) return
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

    /** Cancels a queued or running sync and the threads request. */
    fun clear() {
        workManager.cancelUniqueWork(SYNC_WORK)
        userThreadsUseCase.disposeRequest()
    }

    private companion object {
        const val SYNC_WORK = "sync"
    }
}
