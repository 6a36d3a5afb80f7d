/*
 * Reads, counts and deletes a user's evaluation records through the DAO, running each call inside
 * withContext on the context returned by dispatcher.get(). All three methods share one shape: a
 * DAO value becomes Result.success, any other throwable becomes Result.failure, and cancellation
 * is rethrown.
 */
package evaluation

import app.appraisal.Appraisal
import config.ConfigProvider
import config.ConfigProvider as DispatcherProvider
import evaluation.db.EvaluationRepository
import evaluationdata.EvaluationDao
import evaluationdata.EvaluationDataSource
import it.mivenia.android.domain.Result
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext

class PropertyEvaluationDiskRepository(
    dao: EvaluationRepository,
    dispatcher: ConfigProvider
) : EvaluationDataSource {

    /**
     * The EvaluationRepository argument is stored as an EvaluationDao, so only DAO methods are
     * reachable here.
     */
    private val dao: EvaluationDao = dao
    private val dispatcher: DispatcherProvider = dispatcher

    override suspend fun deleteAllForUser(userId: Long): Result<Int> =
        withContext(dispatcher.get()) {
            return@withContext try {
                Result.success(dao.deleteByUser(userId))
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                Result.failure(t)
            }
        }

    override suspend fun getCount(userId: Long): Result<Int> =
        withContext(dispatcher.get()) {
            return@withContext try {
                Result.success(dao.countByUser(userId))
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                Result.failure(t)
            }
        }

    override suspend fun getAppraisals(userId: Long): Result<List<Appraisal>> =
        withContext(dispatcher.get()) {
            return@withContext try {
                Result.success(dao.getEpIdsByUser(userId))
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                Result.failure(t)
            }
        }
}
