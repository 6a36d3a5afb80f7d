/*
 * Fetches the user's appraisals and turns each into a ContentValues row holding its ep_id and the
 * user's user_id. A repository failure is passed on with the same exception, and an empty list
 * gives an empty success.
 */
package app.sync.evaluation

import android.content.ContentValues
import androidx.core.content.contentValuesOf
import app.appraisal.Appraisal
import it.mivenia.android.domain.Result
import it.mivenia.android.model.entity.User
import logging.Log2
import evaluation.PropertyEvaluationRepository

class PropertyEvaluationSync(
    private val user: User,
    private val appraisalRepository: PropertyEvaluationRepository
) {

    suspend fun sync(): Result<List<ContentValues>> {
        Log2.i("PropertyEvaluationSync", "Beginning property evaluation list sync")
        // user.id!! throws when the user has no id, after the log line but before any fetch.
        return when (val result: Result<List<Appraisal>> = appraisalRepository.getAppraisals(user.id!!)) {
            is Result.Failure -> Result.failure(result.exception)
            is Result.Success -> {
                val contentValues = result.value.map {
                    contentValuesOf(
                        "ep_id" to it.id,
                        "user_id" to user.id
                    )
                }
                Result.Success(contentValues)
            }
        }
    }
}
