package app.push2

import app.push.api.PushManager
import app.pushtoken.TokenSyncManager
import it.mivenia.android.domain.BaseUseCase
import j40.j_2
import j40.v_2
import androidx.work.WorkManager

/**
 * Exposes a Boolean stream built from the repository's deletion stream. When deleting the push
 * token fails, deleting it again is scheduled as a side effect.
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
     * Deletes the push token and passes whether that worked to ScheduleDeleteTokenAction.
     */
    private fun createLogoutObservable(): j_2<Boolean> {
        val tokenDeleted = pushManager.deleteToken()
        val action = ScheduleDeleteTokenAction(this)
        // Schedules the token deletion again when it failed
        val single = tokenDeleted.map { deleted: Boolean -> action(deleted); deleted }
        return j_2.of(single.toObservable())
    }
}
