/*
 * Clears stored privacy consents by awaiting the repository's clear call as a Result.
 */
package app.privacy2

import app.util.awaitResult
import it.mivenia.android.domain.Result

class ClearPrivacyConsentCoroutine(private val useCase: ClearPrivacyConsentUseCase) {

    suspend operator fun invoke(): Result<Boolean> = useCase.repository.clear().awaitResult()
}
