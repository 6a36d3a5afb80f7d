/*
 * Supplies the insert SQL for PropertyEvaluation and binds one entity's three fields to its
 * placeholders.
 */
package evaluation.db

import c5.e_2
import c5.m_2
import g5.f_2
import it.mivenia.android.property.evaluation.data.model.entity.PropertyEvaluation

class EvaluationInsertAdapter(db: m_2) : e_2<it.mivenia.android.property.evaluation.data.model.entity.PropertyEvaluation>(db) {
    /**
     * INSERT OR ABORT makes a constraint conflict fail the statement instead of replacing the
     * existing row.
     */
    override fun b(): String =
        "INSERT OR ABORT INTO `PropertyEvaluation` (`_id`,`ep_id`,`user_id`) VALUES (?,?,?)"

    /**
     * Positions 1 to 3 follow the column list _id, ep_id, user_id; a null field takes the v0
     * branch instead of binding a value.
     */
    override fun d(statement: f_2, entity: it.mivenia.android.property.evaluation.data.model.entity.PropertyEvaluation) {
        val rowId = entity.rowId
        if (rowId == null) statement.v0(1) else statement.R(1, rowId)
        val id = entity.id
        if (id == null) statement.v0(2) else statement.u(2, id)
        val userId = entity.userId
        if (userId == null) statement.v0(3) else statement.R(3, userId)
    }
}
