package evaluation.source

import app.appraisal.Appraisal

/**
 * The user's saved property evaluations on disk.
 */
interface EvaluationSource {
    fun countByUser(userId: Long): Int

    fun getEpIdsByUser(userId: Long): ArrayList<Appraisal>

    fun deleteByUser(userId: Long): Int
}
