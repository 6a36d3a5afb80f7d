package app.privacy2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import privacy2.PrivacyConsentRepository

/**
 * Clears every stored privacy consent; [ClearPrivacyConsentCoroutine] runs it on [ioDispatcher].
 */
class ClearPrivacyConsentUseCase(val repository: PrivacyConsentRepository) {

    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
}
