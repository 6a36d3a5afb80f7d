/*
 * Passes an email to the repository's fetchByToken on Dispatchers.IO, so the calling coroutine's
 * thread does not block, and returns that call's result.
 */
package passwordrecovery

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.RxDataSource
import app.session.ProfileRepositoryImpl

class RecoverPasswordUseCase(
    repository: ProfileRepositoryImpl,
) {
    /**
     * The ProfileRepositoryImpl is held as an RxDataSource, so only that type's members are
     * reachable here.
     */
    private val repository: RxDataSource = repository
    val ioDispatcher = Dispatchers.IO

    suspend operator fun invoke(email: String) =
        withContext(ioDispatcher) {
            repository.fetchByToken(email)
        }
}
