/*
 * Runs as a background job that deletes the push token only when no user is logged in, and asks
 * WorkManager to retry if the deletion reports failure; when a user is logged in, it succeeds
 * without touching the token.
 */
package it.mivenia.android.push.data

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.internal.d_2
import logging.Log2
import app.session.api.UserProviders

class DeleteTokenWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val userManager = UserProviders.createUserManager(applicationContext)
        val pushManager = d_2.y(applicationContext)
        Log2.debug(TAG, "doWork: ENTRY")
        if (!userManager.isLoggedIn()) {
            // Blocking is acceptable here because WorkManager runs doWork on a background thread.
            val completed = pushManager.deleteToken().toBlocking().value()
            Log2.debug(TAG, "doWork: completed: %b", completed)
            if (!completed) {
                return Result.retry()
            }
        }
        return Result.success()
    }

    companion object {
        private const val TAG = "DeleteTokenRoutine"
    }
}
