/*
 * Lets WorkManager build SyncWorker with constructor dependencies instead of through its default
 * path. The factory holds the dependencies it is given at construction. For each createWorker
 * request whose class name matches SyncWorker, it passes them into a new worker, together with
 * AnalyticsManager and a user repository made at that moment.
 */
package sync

import android.content.ContentResolver
import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import ad.listing.AdRepository
import app.zenderel.AdSyncProcessorFactory
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsSink
import evaluation.PropertyEvaluationRepository
import it.mivenia.android.sync.SyncWorker
import app.zenderel.SearchWebservice
import app.search.sync.SearchSyncService
import app.session.ProfileNetworkDataSource
import app.push.api.PushManager
import app.search.mapping.SearchRepository
import app.session.api.UserProviders
import app.session.api.UserManager

/**
 * Creates [SyncWorker] instances with their dependencies.
 */
class SyncWorkerFactory(
    private val userTokens: UserManager,
    private val syncNetwork: PropertyEvaluationRepository,
    private val contentResolver: ContentResolver,
    private val searchRepository: SearchRepository,
    private val analyticsTracker: AdRepository,
    private val searchSyncSource: SearchWebservice,
    private val evaluationSource: AdSyncProcessorFactory,
    private val searchSyncDataSource: ProfileNetworkDataSource,
    private val notificationsSource: SearchSyncService,
    private val pushTokenManager: PushManager
) : WorkerFactory() {

    /**
     * This is not a constructor parameter: the AnalyticsManager object is always the analytics
     * sink handed to each worker, in the slot after analyticsTracker.
     */
    private val preferences: AnalyticsSink = AnalyticsManager

    /**
     * Matching is on the fully qualified class name string stored with the work request. Any other
     * class name yields null, which lets WorkManager fall back to its default worker creation.
     */
    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? {
        return when (workerClassName) {
            // UserProviders.createRepository is called on every worker creation and combines the
            // profile network source with the user manager.
            SyncWorker::class.java.name -> SyncWorker(
                appContext,
                workerParameters,
                userTokens,
                contentResolver,
                syncNetwork,
                searchRepository,
                analyticsTracker,
                preferences,
                searchSyncSource,
                evaluationSource,
                UserProviders.createRepository(searchSyncDataSource, userTokens),
                notificationsSource,
                pushTokenManager
            )
            else -> null
        }
    }
}
