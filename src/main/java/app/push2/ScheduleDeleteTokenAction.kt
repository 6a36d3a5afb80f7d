package app.push2

import android.os.Build
import it.mivenia.android.push.data.DeleteTokenWorker
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit
import logging.DebugLogger
import x5.a_2
import x5.d_2
import x5.n_2
import x5.p_2

/**
 * Runs with the push-enabled flag. Work is enqueued only when it is false.
 */
internal class ScheduleDeleteTokenAction(private val useCase: TokenLogoutUseCase) : (Boolean) -> Unit {

    override fun invoke(enabled: Boolean) {
        if (!enabled) {
            DebugLogger.debug("TokenLogoutUseCase", "Scheduling delete token task")
            // Only run while a network connection is available
            val constraints = d_2(
                n_2.CONNECTED,
                false,
                false,
                false,
                false,
                -1L,
                -1L,
                if (Build.VERSION.SDK_INT >= 24) LinkedHashSet().toSet() else emptySet()
            )
            val builder = p_2.a_2(DeleteTokenWorker::class.java).d(a_2.LINEAR, TimeUnit.MILLISECONDS)
            builder.c.j = constraints
            val request = builder.a()
            // Every false flag enqueues a new request. Nothing here merges it with one already
            // queued.
            useCase.workManager.b(listOf(request))
        }
    }
}
