package sync

import it.mivenia.android.model.entity.User
import it.mivenia.android.sync.SyncWorker

/**
 * invoke throws NullPointerException when user.id is null.
 */
internal class SyncEvaluatePropertyLambda(private val worker: SyncWorker, private val user: User) {

    /**
     * Deletes the appraisals stored for the id of the user.
     */
    suspend operator fun invoke() =
        worker.appraisalRepository.deleteAllForUser(user.id!!)
}
