/*
 * One-off migration that copies an anonymous user's ads into the local content provider. doWork
 * stops with failure if the migration flag is already stored, if there is no current user, or if
 * the user is marked not anonymous. Otherwise it acquires a provider client, fetches the ads
 * through AnonymousAdSyncer, bulk-inserts them and notifies observers. The finally block releases
 * the client and stores the flag only after a successful run, so a failed run leaves the migration
 * open for a later attempt.
 */
package it.mivenia.android.sync

import android.content.Context
import android.os.Build
import android.preference.PreferenceManager
import androidx.core.content.edit
import androidx.work.Worker
import androidx.work.WorkerParameters
import ad.sync.AdSyncer
import ad.sync.AnonymousAdSyncer
import collections.chunkedList
import content.notifyUriChange
import environment.EnvironmentHelperFactory
import io.sentry.Sentry
import io.sentry.SpanStatus
import it.mivenia.android.database.ImmoContentProvider
import it.mivenia.android.domain.AppProvider
import logging.Log2
import app.sync.SyncAdMapper
import app.session.api.UserProviders

class ConvertAnonymousAdsWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {
    override fun doWork(): Result {    
        val context = applicationContext

        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Set only in the finally block after a successful run, so once it is true every later run
        // returns failure before doing any work.
        if (defaultSharedPreferences.getBoolean("anonymous_ad_migration_done", false))
            return Result.failure()

        val userManager = UserProviders.createUserManager(context)
        val user = userManager.currentUser() ?: return Result.failure()
        // Comparing with false lets a null is_anonymous carry on as if the user were anonymous.
        if (user.is_anonymous == false) return Result.failure()

        val authority = AppProvider.appConfig().contentProviderAuthority

        val contentProviderClient = context.contentResolver.acquireContentProviderClient(authority)
            ?: return Result.failure()

        val trace = Sentry.getCurrentHub().startTransaction("Convert ads", "anon.convert.ad")
        // Kept separately because the success return happens inside try, yet finally must know
        // whether to write the flag.
        var migrated = false
        try {
            val environment = EnvironmentHelperFactory.create(context)
            val mapper = SyncAdMapper(AdSyncer.statusFlags, user, AppProvider.gson())
            val anonymousAdSyncer = AnonymousAdSyncer(
                user,
                environment,
                mapper
            )
            val values = anonymousAdSyncer.fetchAnonymousAds()

            val chunks = values.chunkedList(10)
            Log2.debug("CollectionUtils", "Chunks size is %d", chunks.size)
            chunks.forEach { contentProviderClient.bulkInsert(ImmoContentProvider.adUri, it.toTypedArray()) }

            // Observers of syncAdUri are notified only when at least one ad was fetched.
            if (values.isNotEmpty()) {
                context.contentResolver.notifyUriChange(ImmoContentProvider.syncAdUri)
            }
            trace.finish(SpanStatus.OK)
            migrated = true
            return Result.success()
        } catch (e: Exception) {
            trace.setThrowable(e)
            trace.finish(SpanStatus.INTERNAL_ERROR)
            Log2.logThrowable("ConvertAnonymousAds", e)
        } finally {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                @Suppress("DEPRECATION")
                contentProviderClient.release()
            } else {
                @Suppress("DEPRECATION")
                contentProviderClient.release()
            }

            val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            if (migrated) {
                defaultSharedPreferences.edit {
                    putBoolean("anonymous_ad_migration_done", true)
                }
            }

            trace.finish()
        }

        // Reached only after an exception was caught and logged, since a normal run returns
        // success from inside try.
        return Result.failure()
    }
}
