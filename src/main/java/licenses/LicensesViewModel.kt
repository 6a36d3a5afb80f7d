/*
 * Holds the licenses screen state and starts loading it when the view model is created. The
 * loadLicenses extension writes into uiState through libraryProvider, and observers read the
 * read-only uiStateFlow.
 */
package licenses

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import it.mivenia.android.privacy.data.LicensesRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import privacy2.LibraryProvider

class LicensesViewModel(repository: LicensesRepository) : ViewModel() {

    val libraryProvider: LibraryProvider = repository

    internal val uiState = MutableStateFlow(LicenseUiState())
    val uiStateFlow = uiState.asStateFlow()

    init {
        // Launched in viewModelScope, so the load is cancelled if the view model is cleared first.
        viewModelScope.launch {
            loadLicenses()
        }
    }
}
