/*
 * Supplies the SQL that deletes every PropertyEvaluation row of one user.
 */
package evaluation.db

import c5.m_2
import c5.r_2

class EvaluationDeleteQuery(db: m_2) : r_2(db) {
    override fun b(): String = "DELETE FROM PropertyEvaluation WHERE user_id = ?"
}
