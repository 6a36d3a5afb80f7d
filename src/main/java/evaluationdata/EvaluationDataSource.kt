package evaluationdata

import app.appraisal.Appraisal
import it.mivenia.android.domain.Result

/** The disk source of evaluations, under the name the disk repository holds it by. */
typealias EvaluationDao = evaluation.source.EvaluationSource

/**
 * A user's property evaluations, from disk or from the network.
 */
interface EvaluationDataSource {
    suspend fun deleteAllForUser(userId: Long): Result<Int>

    suspend fun getCount(userId: Long): Result<Int>

    suspend fun getAppraisals(userId: Long): Result<List<Appraisal>>
}
