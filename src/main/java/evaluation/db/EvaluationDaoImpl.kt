/*
 * Implements the evaluation DAO against the Room database, binding the user id as the single
 * parameter of every statement. Both reads build a one-argument statement, query a cursor and do
 * their cleanup in a finally block. The delete borrows a reusable statement from deleteStatement
 * and nests two try blocks so that every cleanup call runs whether or not execution throws.
 */
package evaluation.db

import c5.o_2
import it.mivenia.android.database.MiveniaDb_Impl
import androidx.room.util.query

class EvaluationDaoImpl(db: MiveniaDb_Impl) : EvaluationDao {

    private val database = db
    private val insertAdapter: EvaluationInsertAdapter = EvaluationInsertAdapter(db)
    private val deleteStatement: EvaluationDeleteQuery = EvaluationDeleteQuery(db)

    override fun countByUser(userId: Long): Int {
        val sql = "SELECT COUNT(*) FROM PropertyEvaluation WHERE user_id = ?"
        val statement = o_2.a_2.a(1, sql)
        statement.R(1, userId)
        database.b()
        val cursor = query(database, statement, false, null)
        try {
            // With no row in the cursor the count falls back to 0.
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            cursor.close()
            statement.c()
        }
    }

    override fun getEpIdsByUser(userId: Long): ArrayList<String> {
        val sql = "SELECT ep_id FROM PropertyEvaluation WHERE user_id = ?"
        val statement = o_2.a_2.a(1, sql)
        statement.R(1, userId)
        database.b()
        val cursor = query(database, statement, false, null)
        try {
            // Presized to the cursor's row count; with no ORDER BY the ep_id values arrive in
            // whatever order SQLite returns them.
            val result = ArrayList<String>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0))
            }
            return result
        } finally {
            cursor.close()
            statement.c()
        }
    }

    override fun deleteByUser(userId: Long): Int {
        database.b()
        val statement = deleteStatement.a()
        statement.R(1, userId)
        try {
            database.c()
            // The inner finally runs after execution succeeds or throws, and the outer one runs
            // last, so the borrowed statement is handed back to deleteStatement on every path.
            return try {
                val result = statement.z()
                database.n()
                result
            } finally {
                database.j()
            }
        } finally {
            deleteStatement.c(statement)
        }
    }

    companion object {
        /** No type converter is handed to Room from outside for this DAO. */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
