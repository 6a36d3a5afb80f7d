/*
 * Runs one WorkManager background sync for the logged-in user. Ad and search operations are
 * fetched and bulk-inserted into the content provider in batches, and appraisals are replaced when
 * that feature is on; then the search count update, cleanup and analytics follow. doWork drives
 * these steps in a fixed order inside one Sentry transaction, and the ad, search and appraisal
 * stages each open a child span on the hub's current span when one exists. Failures are sorted by
 * exception type. An auth failure triggers one attempt to refresh the profile with the stored
 * refresh token and rerun the ad and appraisal sync. Observers of syncEndUri are notified when
 * doWork ends or the worker is stopped.
 */
package it.mivenia.android.sync

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import io.sentry.Sentry
import io.sentry.SpanStatus

import it.mivenia.android.database.ImmoContentProvider
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.domain.DomainMapper
import it.mivenia.android.model.entity.User
import it.mivenia.android.profile.data.InvalidLoginError

import kotlinx.coroutines.runBlocking

import app.zenderel.AdRequestProvider
import app.zenderel.SearchWebservice
import app.sync.SyncAdMapper
import ad.listing.AdRepository
import ad.sync.AdSyncer
import app.analytics2.AnalyticsSink
import app.analytics2.UserInfo
import evaluation.PropertyEvaluationRepository as AppraisalRepository
import profile.login.data.AuthUser
import app.sync.evaluation.PropertyEvaluationSync
import logging.Log2 as Log
import auth.RefreshTokenModel
import app.navigation.NavModule
import repository.RxDataSource
import app.push.api.PushManager
import app.search.mapping.FilterLoaderImpl
import app.search.mapping.SearchRepository
import app.search.sync.SearchSyncService
import search.sync.SearchSyncManager
import repository.SuggestionRepositoryFactory
import search.wiring.createAdsStore
import sync.SyncFactory
import app.session.api.UserManager

/**
 * All collaborators are passed in through the constructor. WorkManager calls Worker.doWork on a
 * background thread, and the blocking calls (runBlocking, toBlocking) rely on that thread.
 */
class SyncWorker(
    private val context: Context,
    workerParams: WorkerParameters,
    private val userManager: UserManager,
    private val contentResolver: ContentResolver,
    internal val appraisalRepository: AppraisalRepository,
    private val searchRepository: SearchRepository,
    private val adRepository: AdRepository,
    private val analyticsManager: AnalyticsSink,
    private val adSyncNetworkDataSource: SearchWebservice,
    private val adSyncProcessorFactory: AdRequestProvider,
    private val userProfileRepository: RxDataSource,
    private val searchSyncDataSource: SearchSyncService,
    private val pushTokenManager: PushManager
) : Worker(context, workerParams) {

    /**
     * WorkManager calls this when the work is cancelled or its constraints no longer hold, so
     * listeners on syncEndUri hear the end while doWork may still be running. doWork checks
     * isStopped before each sync stage to skip the rest.
     */
    override fun onStopped() {
        Log.debug("SyncWorker", "On stopped")
        notifyObservers()
    }

    override fun doWork(): Result {
        Log.debug("SyncWorker", "On perform sync");
        Log.debug("SyncWorker", "Sync started");
        // Starts as failure, so every path that does not explicitly succeed reports failure to
        // WorkManager, including the case with no logged user.
        var workRequestResult = Result.failure()

        val loggedUser = userManager.getLoggedUser();
        if (null != loggedUser) {
            // One transaction covers the whole run. Whichever branch ends the run sets its status,
            // and the finally block finishes it.
            val transaction = Sentry.getCurrentHub().startTransaction("Sync", "sync")
            try {
                // The order is fixed: ads and searches are inserted first, then appraisals. Only
                // after that do the search count update, the deletion of unknown searches and ads,
                // and the analytics counts run, so they work on the data just written.
                syncAds(loggedUser)
                syncAppraisals(loggedUser)
                updateUserSearchCount()
                deleteUnknownSearches()
                deleteUnknownAds()
                trackUserInfo()
                transaction.status = SpanStatus.OK
                workRequestResult = Result.success()
            } catch (authFailure: AuthFailureException) {
                // When the worker was stopped, the auth failure is only logged. No token refresh
                // is tried, the transaction is marked cancelled and the result stays failure.
                if (isStopped) {
                    transaction.status = SpanStatus.CANCELLED
                    Log.logWithDefaults(
                        tag = "SyncWorker",
                        message = "Auth failure during sync, but sync has been canceled"
                    )
                } else {
                    val errorLogs: MutableList<String> = mutableListOf(
                        "Auth failure while sync was running, try restoring AuthToken"
                    )
                    Log.logException("SyncWorker", authFailure)
                    try {
                        // A non-null profile lets the retry go ahead, but only the ad and
                        // appraisal sync run again, not the count update, cleanup or tracking. A
                        // null result (no refresh token) leaves the result as failure and sets no
                        // transaction status.
                        if (fetchUserProfile(loggedUser) != null) {
                            // The user is read back from userManager instead of reusing
                            // loggedUser. When it is null, nothing is synced again, yet the run
                            // still counts as success.
                            val user = userManager.currentUser
                            if (user != null) {
                                userManager.currentUser = user
                                syncAds(user)
                                syncAppraisals(user)
                            }
                            transaction.status = SpanStatus.OK
                            workRequestResult = Result.success()
                        }
                    } catch (retryAuthFailure: AuthFailureException) {
                        errorLogs.add("Sync exception while trying to restore auth token")
                        // Chains the first auth failure as the cause, so the logged exception
                        // carries both failures.
                        retryAuthFailure.initCause(authFailure)
                        // This branch and the InvalidLoginError case below are the only ones that
                        // notify authErrorUri, which tells observers the session could not be
                        // restored.
                        notifyUriChanged()

                        transaction.throwable = retryAuthFailure
                        transaction.status = SpanStatus.UNAUTHENTICATED
                        Log.logFailure(
                            tag = "SyncWorker",
                            message = "Auth failure during sync",
                            exception = retryAuthFailure,
                            details = errorLogs
                        )
                    } catch (runtimeException: RuntimeException) {
                        errorLogs.add("Sync exception while trying to restore auth token")
                        // A RuntimeException whose cause is InvalidLoginError is treated as a
                        // rejected login: that cause is reported and authErrorUri is notified. Any
                        // other runtime exception is reported as is.
                        val invalidLoginError = (runtimeException.cause as? InvalidLoginError)
                        if (invalidLoginError != null) {
                            transaction.throwable = invalidLoginError
                            notifyUriChanged()
                        } else {
                            transaction.throwable = runtimeException
                        }
                        transaction.status = SpanStatus.UNAUTHENTICATED
                        Log.logFailure(
                            tag = "SyncWorker",
                            message = "Auth failure during sync",
                            exception = invalidLoginError ?: runtimeException,
                            details = errorLogs
                        )
                    } catch (e: Exception) {
                        errorLogs.add("Generic Sync while trying to restore auth token")
                        // Unlike the two branches above, this path does not notify authErrorUri.
                        e.initCause(authFailure)
                        transaction.throwable = e
                        transaction.status = SpanStatus.UNAUTHENTICATED
                        Log.logFailure(
                            tag = "SyncWorker",
                            message = "Auth failure during sync",
                            exception = e,
                            details = errorLogs
                        )
                    }
                }
            } catch (httpException: SyncHttpException) {
                // Checked ahead of SyncException and logged without context details. None of these
                // non-auth failures is retried, and the result stays failure.
                transaction.throwable = httpException
                transaction.status = SpanStatus.INTERNAL_ERROR
                Log.logException("SyncWorker", httpException)
            } catch (syncException: SyncException) {
                transaction.throwable = syncException
                transaction.status = SpanStatus.INTERNAL_ERROR
                // The contextData of the SyncException is attached as the failure details.
                Log.logFailure(
                    tag = "SyncWorker",
                    message = syncException.message,
                    exception = syncException,
                    details = syncException.contextData
                )
            } catch (e: Exception) {
                transaction.throwable = e
                transaction.status = SpanStatus.INTERNAL_ERROR
                Log.logErrorWithCause(
                    tag = "SyncWorker",
                    message = "Generic Sync exception",
                    throwable = e
                )
            } finally {
                // Runs on every logged-in path, success or failure, so syncEndUri observers always
                // learn that the run is over. The transaction is finished only after this
                // notification.
                notifyObservers()
                transaction.finish()
            }
        } else {
            // Without a logged user nothing is synced, but observers are still told the sync
            // ended, and failure is returned.
            notifyObservers()
        }

        return workRequestResult
    }


    private fun deleteUnknownAds() {
        // Blocks until the delete stream emits its first value. 0 is used if the stream completes
        // without emitting, and a stream error is thrown into doWork's catches.
        val totalUnknownCount = adRepository.deleteUnknown().toBlocking().firstOrDefault(0)
        Log.debug("SyncWorker", "Deleted unknown ads %d", totalUnknownCount)
    }

    private fun deleteUnknownSearches() {
        // Same blocking pattern as deleteUnknownAds; the count is only logged.
        val totalUnknownCount = searchRepository.deleteUnknown().toBlocking().firstOrDefault(0)
        Log.debug("SyncWorker", "Deleted unknown searches %d", totalUnknownCount)
    }

    private fun updateUserSearchCount() {
        // The whole step is skipped when isFeatureEnabled is false. With the flag on but no
        // current user, pushCount is left alone, yet notificationsUri is still notified.
        if (AppProvider.getInstance().isFeatureEnabled) {
            userManager.currentUser?.let { user ->
                val totalCount =
                    searchRepository.totalCount.toBlocking().firstOrDefault(0)
                // pushCount takes the repository's totalCount, or 0 when that stream emits
                // nothing.
                user.pushCount = totalCount
            }
            // post notification to the observers that something is changed
            val contentResolver = context.contentResolver
            contentResolver.notifyChange(ImmoContentProvider.notificationsUri, null)
        }
    }

    /**
     * Notifies observers that the authentication could not be restored.
     */
    private fun notifyUriChanged() {
        // Uses context.contentResolver behind a null check, not the injected resolver that
        // notifyObservers uses.
        context.contentResolver?.let {
            Log.debug(
                "SyncWorker",
                "Notify URI: %s",
                ImmoContentProvider.authErrorUri
            )
            it.notifyChange(ImmoContentProvider.authErrorUri, null)
        }
    }

    /**
     * Called from both onStopped and doWork, so a stopped run can notify syncEndUri twice and
     * listeners may receive repeats.
     */
    private fun notifyObservers() {
        Log.debug(
            "SyncWorker",
            "Notify observers: %s",
            ImmoContentProvider.syncEndUri
        )
        contentResolver.notifyChange(ImmoContentProvider.syncEndUri, null)
        Log.debug("SyncWorker", "Sync ended")
    }

    private fun trackUserInfo() {
        // runBlocking holds the worker thread until the repository calls and identify complete.
        // Each of the three counts has 0 passed to DomainMapper.getOrDefault as its default.
        runBlocking {
            analyticsManager.identify(
                UserInfo(
                    DomainMapper.getOrDefault(adRepository.getAdCount(2), 0),
                    DomainMapper.getOrDefault(adRepository.getAdCount(4), 0),
                    DomainMapper.getOrDefault(searchRepository.findSearchResult(4), 0)
                )
            )
        }
    }

    /**
     * Both syncers are built before any stop check, so construction happens even for a stopped
     * worker. Each stage checks isStopped on its own, and any exception is recorded on that
     * stage's span and rethrown for doWork to classify.
     */
    private fun syncAds(loggedUser: User) {
        val gson = AppProvider.gson()
        val adSyncer = AdSyncer(
            user = loggedUser,
            environmentFactory = adSyncProcessorFactory,
            adSyncNetworkDataSource = adSyncNetworkDataSource,
            adRepository = adRepository,
            valuesBuilder = SyncAdMapper(
                adFlags = AdSyncer.statusFlags,
                user = loggedUser,
                gson = gson
            ),
            gson = gson
        )
        if (!isStopped) {
            // span is null when the hub has no active span, and the safe calls then skip all span
            // updates.
            val span = Sentry.getCurrentHub().span?.startChild("sync.ad")
            try {
                Log.debug("SyncWorker", "*AdDetail* sync start")
                val adSyncOperations = adSyncer.sync()
                Log.debug("SyncWorker", "*AdDetail* sync end")
                Log.debug(
                    "SyncWorker",
                    "*AdDetail* Beginning bulkInsert(), operations count: %d",
                    adSyncOperations.size
                )
                // Inserts go in batches of at most 10; for example, 25 operations become 3
                // bulkInsert calls of 10, 10 and 5. An empty list makes no call, but syncAdUri is
                // still notified.
                val chunks = adSyncOperations.chunked(10)
                Log.debug("CollectionUtils", "Chunks size is %d", chunks.size)
                chunks.forEach {
                    context.contentResolver.bulkInsert(
                        ImmoContentProvider.adUri,
                        it.toTypedArray()
                    )
                }
                span?.status = SpanStatus.OK
                // syncAdUri is notified only after every batch is inserted. A failing batch skips
                // the notification, and earlier batches have already reached the provider.
                context.contentResolver.notifyChange(ImmoContentProvider.syncAdUri, null)
                Log.debug("SyncWorker", "*AdDetail* bulkInsert() ended")
            } catch (e: Exception) {
                span?.throwable = e
                span?.status = SpanStatus.INTERNAL_ERROR
                throw e
            } finally {
                span?.finish()
            }
        }

        // save searches sync steps below
        val searchSyncManager = SearchSyncManager(
            user = loggedUser,
            networkDataSource = searchSyncDataSource,
            searchRepository = createAdsStore(context),
            runtimeEnvironmentFactory = SyncFactory.createSyncSession(context, loggedUser),
            filterConverter = FilterLoaderImpl(context),
            pushTokenManager = pushTokenManager,
            gson = AppProvider.gson(),
            localityStore = SuggestionRepositoryFactory.create(
                context = context,
                primary = null
            ),
            features = AppProvider.getInstance()
        )
        // Checked again, so a stop during the ad stage skips the search stage. An exception from
        // the ad stage already leaves syncAds before this point.
        if (!isStopped) {
            val child = Sentry.getCurrentHub().span?.startChild("sync.search")
            try {
                Log.debug("SyncWorker", "*Search* sync start")
                val searchSyncOperations = searchSyncManager.syncSearches()
                Log.debug("SyncWorker", "*Search* sync end")
                Log.debug(
                    "SyncWorker",
                    "*Search* Beginning bulkInsert(), operations count: %d",
                    searchSyncOperations.size
                )
                val chunks = searchSyncOperations.chunked(10)
                Log.debug("CollectionUtils", "Chunks size is %d", chunks.size)
                chunks.forEach {
                    // Batched by 10 as for ads. Each operation is cast to ContentValues, and an
                    // element of another type throws ClassCastException, which fails the stage
                    // like any other error.
                    context.contentResolver.bulkInsert(
                        ImmoContentProvider.searchUri,
                        it.map { operation -> operation as ContentValues }.toTypedArray()
                    )
                }
                child?.status = SpanStatus.OK
                context.contentResolver.notifyChange(ImmoContentProvider.syncSearchUri, null)
                Log.debug("SyncWorker", "*Search* bulkInsert() ended")
            } catch (e: Exception) {
                child?.throwable = e
                child?.status = SpanStatus.INTERNAL_ERROR
                throw e
            } finally {
                child?.finish()
            }
        }
    }

    private fun syncAppraisals(loggedUser: User) {
        // Skipped entirely when isAppraisalEnabled is false, leaving the stored appraisals
        // untouched.
        if (AppProvider.getInstance().isAppraisalEnabled) {
            val sync = PropertyEvaluationSync(
                user = loggedUser,
                appraisalRepository = appraisalRepository
            )

            if (!isStopped) {
                val span = Sentry.getCurrentHub().span?.startChild("sync.appraisal")
                try {
                    Log.debug("SyncWorker", "*PropertyEvaluation* sync start")
                    var contentValuesResult: List<ContentValues>? = null
                    // The sync result passes through DomainMapper.getOrNull. A null outcome is
                    // logged as an error below but not thrown, so the run can still succeed while
                    // the span status stays unset.
                    DomainMapper.getOrNull(runBlocking {
                        sync.sync()
                    }).also { contentValues ->
                        contentValuesResult = contentValues
                    }
                    Log.debug("SyncWorker", "*PropertyEvaluation* sync end")
                    if (contentValuesResult != null) {
                        val contentValues = contentValuesResult!!
                        Log.debug(
                            "SyncWorker",
                            "*PropertyEvaluation* Beginning bulkInsert(), operations count: %d",
                            contentValues.size
                        )
                        runBlocking {
                            // The user's existing appraisals are deleted before the inserts, so
                            // the local set is replaced by the synced one, and an empty list
                            // leaves the user with none. id!! throws when the user has no id, and
                            // the catch below rethrows that exception.
                            appraisalRepository.deleteAllForUser(loggedUser.id!!)
                        }
                        val chunks = contentValues.chunked(10)
                        Log.debug("CollectionUtils", "Chunks size is %d", chunks.size)
                        chunks.forEach {
                            context.contentResolver.bulkInsert(
                                ImmoContentProvider.propertyEvaluationUri,
                                it.toTypedArray()
                            )
                        }
                        // Unlike ads and searches, no sync URI is notified after the appraisal
                        // inserts.
                        span?.status = SpanStatus.OK
                        Log.debug("SyncWorker", "*PropertyEvaluation* bulkInsert() ended")
                    } else {
                        Log.logErrorWithCause(
                            tag = "SyncWorker",
                            message = "Sync exception trying to get evaluations, contentValues = null",
                            throwable = null
                        )
                    }
                } catch (e: Exception) {
                    span?.throwable = e
                    span?.status = SpanStatus.INTERNAL_ERROR
                    throw e
                } finally {
                    span?.finish()
                }
            }
        }
    }

    /**
     * Requests the user profile again with the stored refresh token; null when the user has none.
     */
    private fun fetchUserProfile(loggedUser: User): AuthUser? =
        with(loggedUser.refreshToken) {
            // Inside with, this is the refresh token. It is sent together with the installation
            // GUID from the tracking helper as the device fingerprint.
            if (this != null) {
                val trackingHelper = NavModule.createTrackingHelper(context = context)
                // toBlocking().first() waits for the first emitted profile. An empty stream throws
                // NoSuchElementException and stream errors are rethrown, so both reach the
                // RuntimeException or Exception branches of the retry in doWork.
                userProfileRepository.getByRequest(
                    RefreshTokenModel(
                        refreshToken = this,
                        deviceFingerprint = trackingHelper.appInstallationGuid
                    )
                ).toBlocking().first()
            } else {
                null
            }
        }

}
