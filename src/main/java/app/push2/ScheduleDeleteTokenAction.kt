/*
 * Enqueues a one-time DeleteTokenWorker request through the use case's WorkManager when a
 * push-token deletion reports false, so the deletion is tried again in the background.
 */
package app.push2

import android.os.Build
import it.mivenia.android.push.data.DeleteTokenWorker
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit
import logging.Log2 as DebugLogger
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkRequest

/**
 * Runs with whether the push token was deleted. Work is enqueued only when it is false.
 */
internal class ScheduleDeleteTokenAction(private val useCase: TokenLogoutUseCase) : (Boolean) -> Unit {

    override fun invoke(deleted: Boolean) {
        if (!deleted) {
            DebugLogger.debug("TokenLogoutUseCase", "Scheduling delete token task")
            // Only run while a network connection is available
            val constraints = Constraints(
                NetworkType.CONNECTED,
                false,
                false,
                false,
                false,
                -1L,
                -1L,
                if (Build.VERSION.SDK_INT >= 24) LinkedHashSet<Constraints.ContentUriTrigger>().toSet() else emptySet()
            )
            // Failed worker runs are retried with linear backoff: each retry waits WorkManager's
            // default delay times the attempt count.
            val builder = OneTimeWorkRequest.Builder(DeleteTokenWorker::class.java).setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
            builder.setConstraints(constraints)
            val request = builder.build()
            // The request gets no unique name here, so each false result adds a request of its
            // own.
            useCase.workManager.enqueue(listOf(request))
        }
    }
}
