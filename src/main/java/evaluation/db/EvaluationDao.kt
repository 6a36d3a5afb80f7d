/*
 * Room DAO with three queries on PropertyEvaluation rows filtered by user_id: count them, list
 * their ep_id values, delete them.
 */
package evaluation.db

import androidx.room.Dao
import androidx.room.Query

@Dao
interface EvaluationDao {
    @Query("SELECT COUNT(*) FROM PropertyEvaluation WHERE user_id = :userId")
    fun countByUser(userId: Long): Int

    @Query("SELECT ep_id FROM PropertyEvaluation WHERE user_id = :userId")
    fun getEpIdsByUser(userId: Long): ArrayList<String>

    @Query("DELETE FROM PropertyEvaluation WHERE user_id = :userId")
    fun deleteByUser(userId: Long): Int
}
