/*
 * Fetches the libraries and folds the outcome into uiState. Success replaces the list and failure
 * records the error, while any other result leaves the state unchanged. A success does not clear
 * an earlier error.
 */
package licenses

import it.mivenia.android.domain.Result
import kotlinx.coroutines.flow.update

internal suspend fun LicensesViewModel.loadLicenses() {
    val result = libraryProvider.getLibraries()
    if (result is Result.Success) {
        uiState.update {
            it.copy(licenseList = result.value)
        }
    }
    if (result is Result.Failure) {
        uiState.update {
            it.copy(error = result.error)
        }
    }
}
