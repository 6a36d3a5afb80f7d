package location

import android.content.ContentResolver
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.config2.AppSettings
import app.session.api.UserManager
import it.mivenia.android.database.ImmoContentProvider
import it.mivenia.android.domain.BaseUseCase
import it.mivenia.android.sync.SyncWorker
import logging.Log2
import messaging4.MessagingUserInfo2

/**
 * The sync manager: queues [SyncWorker] for the logged user and refreshes the user's message
 * threads. Only one sync runs at a time (unique work "sync").
 */
class LocationProvider(
    private val config: AppSettings,
    private val userManager: UserManager,
    private val contentResolver: ContentResolver,
    private val workManager: WorkManager,
    private val userThreadsUseCase: BaseUseCase<MessagingUserInfo2>
) {

    private var syncEnabled = true

    /**
     * Turns this manager's syncs off (the main screen is gone) or back on; on again with [syncNow]
     * queues a sync at once.
     */
    fun setSyncEnabled(enabled: Boolean, syncNow: Boolean) {
        syncEnabled = enabled
        if (enabled && syncNow) {
            requestSync(false, false)
        }
    }

    /**
     * Queues a sync when a user is logged in. A [force]d sync replaces one already queued and,
     * with [notifyStart], tells the sync-start observers first.
     */
    fun requestSync(force: Boolean, notifyStart: Boolean) {
        if (!syncEnabled || userManager.getLoggedUser() == null) {
            Log2.debug("SyncManager", "Sync off or no logged user, sync skipped")
            return
        }
        if (force && notifyStart) {
            contentResolver.notifyChange(ImmoContentProvider.syncStartForceUri, null)
        }
        val request = OneTimeWorkRequest.Builder(SyncWorker::class.java).build()
        workManager.enqueueUniqueWork(SYNC_WORK, if (force) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP, request)
    }

    /**
     * After a login: syncs the user's data and, with messages enabled, reloads the threads.
     */
    fun onUserLoggedIn(force: Boolean, notifyStart: Boolean) = refresh(force, notifyStart)

    /**
     * Syncs again and reloads the user's message threads.
     */
    fun refresh(force: Boolean, notifyStart: Boolean) {
        requestSync(force, notifyStart)
        if (config.isMessagesEnabled) {
            userThreadsUseCase.execute(null)
        }
    }

    /**
     * Queues a plain (not forced) sync, so the stored data matches the web services' before it is
     * queried.
     */
    fun saveWSQuery() = requestSync(false, false)

    /**
     * On logout: stops the queued or running sync and the threads request.
     */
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

    /** Cancels a queued or running sync and the threads request. */
    fun clear() {
        workManager.cancelUniqueWork(SYNC_WORK)
        userThreadsUseCase.disposeRequest()
    }

    private companion object {
        const val SYNC_WORK = "sync"
    }
}
