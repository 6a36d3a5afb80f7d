package app.privacy2

import app.util.awaitResult
import it.mivenia.android.domain.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import privacy2.PrivacyConsentRepository

/**
 * Reads a stored privacy consent by id, on the IO dispatcher.
 */
class GetPrivacyConsentUseCase(private val repository: PrivacyConsentRepository) {

    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun run(id: String): Result<Boolean> = withContext(ioDispatcher) {
        repository.getConsent(id).awaitResult()
    }
}
