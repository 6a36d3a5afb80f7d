/*
 * Moves an anonymous user's saved searches into the local content provider as a WorkManager task.
 * doWork needs a current user and a provider client, builds a SearchSyncManager from network,
 * storage, session and configuration dependencies, asks it for the rows of searchVersion, and
 * bulk-inserts them under searchUri. Errors are attached to the Sentry transaction and mapped to
 * retry or failure, and the finally block releases the client whatever the outcome. Unlike the
 * anonymous ads worker, this one stores no completion flag, so each run repeats the sync.
 */
package it.mivenia.android.sync

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.os.Build
import androidx.work.Worker
import androidx.work.WorkerParameters
import search.wiring.createAdsStore
import com.google.gson.internal.d_2
import app.search.mapping.FilterLoaderImpl
import io.sentry.Sentry
import io.sentry.SpanStatus
import it.mivenia.android.database.ImmoContentProvider
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.sync.search.data.SearchSyncNetworkDataSource
import java.io.IOException
import logging.Log2
import app.core2.NetworkClients
import searchapi.SearchApi
import search.sync.SearchSyncManager
import repository.SuggestionRepositoryFactory
import app.session.api.UserProviders
import sync.SyncFactory

class ConvertSearchesWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    /**
     * Silences the lint warning about the acquired provider client, which is released in finally.
     */
    @SuppressLint("Recycle")
    override fun doWork(): Result {
        val context = applicationContext
        val userManager = UserProviders.createUserManager(context)
        val user = userManager.currentUser ?: return Result.failure()

        val authority = AppProvider.appConfig().contentProviderAuthority
        // A missing config value falls back to "0".
        val searchVersion = AppProvider.appConfig().searchVersion

        val contentProviderClient = context.contentResolver.acquireContentProviderClient(authority)
            ?: return Result.failure()

        val trace = Sentry.getCurrentHub().startTransaction("Convert searches", "anon.convert.search")
        try {
            val repository = SearchSyncManager(
                user,
                SearchSyncNetworkDataSource(
                    NetworkClients.getWebRetrofit().create(
                        SearchApi::class.java,
                    ),
                    AppProvider.gson()
                ),
                createAdsStore(context),
                SyncFactory.createSyncSession(context, user),
                FilterLoaderImpl(context),
                d_2.y(context),
                AppProvider.gson(),
                SuggestionRepositoryFactory.create(context, null),
                AppProvider.appConfig()
            )

            // Each element is cast to ContentValues during the insert; an element of another type
            // throws ClassCastException, which the catch turns into failure.
            val values = repository.syncAnonymousSearches(searchVersion)

            // Kotlin's chunked yields ordered lists of at most 10, so 23 rows become chunks of 10,
            // 10 and 3.
            val chunks = values.chunked(10)
            Log2.debug("CollectionUtils", "Chunks size is %d", chunks.size)
            // Rows go in as several bulkInsert calls over the chunked(10) groups rather than a
            // single call.
            chunks.forEach { contentProviderClient.bulkInsert(ImmoContentProvider.searchUri, it.map { v -> v as ContentValues }.toTypedArray()) }

            trace.finish(SpanStatus.OK)
            return Result.success()
        } catch (e: Exception) {
            Log2.logThrowable("ConvertSearches", e)
            trace.setThrowable(e)
            trace.finish(SpanStatus.INTERNAL_ERROR)
            // SyncException and IOException ask WorkManager to run the work again later; any other
            // exception ends it as failure.
            return if (e is SyncException || e is IOException)
                Result.retry()
            else Result.failure()
        } finally {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                @Suppress("DEPRECATION")
                contentProviderClient.release()
            } else {
                @Suppress("DEPRECATION")
                contentProviderClient.release()
            }

            trace.finish()
        }
    }
}
