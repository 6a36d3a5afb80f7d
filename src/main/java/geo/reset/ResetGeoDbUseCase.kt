/*
 * Runs the database cleaner on the IO dispatcher and wraps its Boolean outcome in a Result. A
 * CancellationException is rethrown so coroutine cancellation still propagates, and any other
 * Throwable becomes a failure.
 */
package geo.reset

import geo.sync2.CityDatabaseDeleter
import it.mivenia.android.domain.Result
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResetGeoDbUseCase(private val geoDb: CityDatabaseDeleter) {

    val ioDispatcher: CoroutineDispatcher =
        Dispatchers.IO

    suspend operator fun invoke(): Result<Boolean> = withContext(ioDispatcher) {
        try {
            Result.Success(geoDb.clean())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
