package passwordrecovery

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.ProfileRepository
import app.session.ProfileRepositoryImpl

class RecoverPasswordUseCase(
    repository: ProfileRepositoryImpl,
) {
    private val repository: ProfileRepository = repository
    private val ioDispatcher = Dispatchers.IO

    /**
     * Runs the repository lookup on the IO dispatcher, so callers may invoke it from the main
     * thread.
     */
    suspend operator fun invoke(email: String) =
        withContext(ioDispatcher) {
            repository.fetchByToken(email)
        }
}
