/*
 * Runs the switch-country use case on its own dispatcher, then updates the view model: on success
 * it saves the picked country and hides the dialog, and on failure it shows the dialog again.
 */
package profile

import profile.domain.interactor.SwitchCountryContinuation
import it.mivenia.android.domain.Result
import profile2.SwitchCountryDialogState as SwitchCountryDialogUiState
import kotlinx.coroutines.withContext

class UpdateCountryCoroutine(
    private val viewModel: ProfileViewModel,
    private val countryCode: String?
) {
    suspend fun invoke() {
        val networkMonitor = viewModel.switchCountryUseCase
        // withContext moves the use case call onto that dispatcher and resumes here with its
        // result.
        val result = withContext(networkMonitor.dispatcher) {
            SwitchCountryContinuation(networkMonitor)()
        }
        if (result is Result.Success) {
            // The country is stored only on success, and only when one was picked.
            countryCode?.let { viewModel.defaultCountryProvider.setCountry(it) }
            viewModel.userState.value = SwitchCountryDialogUiState.Hidden
            // Both outcomes clear lastQuery; a result that is neither Success nor Failure leaves
            // the state untouched.
            viewModel.lastQuery = null
        }
        if (result is Result.Failure) {
            viewModel.userState.value = SwitchCountryDialogUiState.Shown
            viewModel.lastQuery = null
        }
    }
}
