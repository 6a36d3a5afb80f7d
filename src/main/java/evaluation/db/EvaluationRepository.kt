/*
 * Exposes the DAO as an EvaluationSource, passing counts and deletes straight through and wrapping
 * each ep_id string in an Appraisal.
 */
package evaluation.db

import app.appraisal.Appraisal
import evaluation.source.EvaluationSource

class EvaluationRepository(
    private val dao: EvaluationDao,
) : EvaluationSource {

    override fun countByUser(userId: Long): Int = dao.countByUser(userId)

    override fun getEpIdsByUser(userId: Long): ArrayList<Appraisal> =
        dao.getEpIdsByUser(userId).mapTo(ArrayList()) { Appraisal(id = it) }

    override fun deleteByUser(userId: Long): Int = dao.deleteByUser(userId)
}
