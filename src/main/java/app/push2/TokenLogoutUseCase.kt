package app.push2

import app.push.api.PushManager
import app.pushtoken.TokenSyncManager
import it.mivenia.android.domain.BaseUseCase
import j40.j_2
import j40.v_2
import androidx.work.WorkManager

/**
 * Exposes a Boolean stream built from the repository's deletion stream. When push is disabled,
 * deleting the device token is scheduled as a side effect.
 */
class TokenLogoutUseCase(
    private val repository: TokenSyncManager,
    private val pushManager: PushManager,
    workManager: WorkManager
) : BaseUseCase<Boolean>(0) {

    /**
     * Exposed so ScheduleDeleteTokenAction can enqueue its request through this use case.
     */
    val workManager: WorkManager = workManager

    override fun createObservable(): j_2<Boolean> {
        return repository
            .observeTokenDeletion()
            .g { createLogoutObservable().n(w40.a_2.a().b) }
            .k { createLogoutObservable() }
    }

    /**
     * Reads the push-enabled flag and passes it to ScheduleDeleteTokenAction.
     */
    private fun createLogoutObservable(): j_2<Boolean> {
        val pushEnabled = pushManager.observePushEnabled()
        val action = ScheduleDeleteTokenAction(this)
        // Schedules the token deletion when push notifications are disabled
        val single = pushEnabled.map { enabled: Boolean -> action(enabled); enabled }
        return j_2.of(single.toObservable())
    }
}
