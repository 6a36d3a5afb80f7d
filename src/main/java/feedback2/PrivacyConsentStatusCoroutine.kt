/*
 * Reads the privacy consent status and copies it into the view model's validation state only on
 * success; any other result leaves that state unchanged.
 */
package feedback2

import it.mivenia.android.domain.Result

internal class PrivacyConsentStatusCoroutine(private val viewModel: SendFeedbackViewModel) {

    suspend fun execute() {
        val result = viewModel.attachmentSource.getPrivacyConsentStatus()
        if (result is Result.Success) {
            viewModel.validationState.value = result.value
        }
    }
}
