/*
 * Splits the EvaluationDataSource contract between two sources: deleting and counting go to the
 * disk repository, while fetching appraisals goes to the network repository. Results from either
 * are returned unchanged, with no fallback from one source to the other.
 */
package evaluation

import app.appraisal.Appraisal
import evaluationdata.EvaluationDataSource
import it.mivenia.android.domain.Result
import it.mivenia.android.property.evaluation.data.PropertyEvaluationNetworkRepository

class PropertyEvaluationRepository(
    diskRepository: PropertyEvaluationDiskRepository,
    networkRepository: PropertyEvaluationNetworkRepository
) : EvaluationDataSource {
    private val diskRepository: EvaluationDataSource = diskRepository
    private val networkRepository: EvaluationDataSource = networkRepository

    override suspend fun deleteAllForUser(userId: Long): Result<Int> =
        diskRepository.deleteAllForUser(userId)

    override suspend fun getCount(userId: Long): Result<Int> =
        diskRepository.getCount(userId)

    override suspend fun getAppraisals(userId: Long): Result<List<Appraisal>> =
        networkRepository.getAppraisals(userId)
}
