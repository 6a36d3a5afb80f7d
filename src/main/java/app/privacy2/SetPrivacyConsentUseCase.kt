/*
 * Mirrors GetPrivacyConsentUseCase for writes: run awaits the repository's set call and returns
 * its Result.
 */
package app.privacy2

import app.util.awaitResult
import it.mivenia.android.domain.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import privacy2.PrivacyConsentRepository

/**
 * Stores a privacy consent by id, on the IO dispatcher.
 */
class SetPrivacyConsentUseCase(private val repository: PrivacyConsentRepository) {

    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * withContext suspends the caller until the write finishes, then resumes it on its own
     * dispatcher.
     */
    suspend fun run(id: String, consent: Boolean): Result<Boolean> = withContext(ioDispatcher) {
        repository.setConsent(id, consent).awaitResult()
    }
}
