package app.onboarding.language

import androidx.lifecycle.ViewModel
import app.core2.HttpClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Reads the language once at creation; the exposed flow is read-only.
 */
class OnBoardingLanguageViewModel(
    searchStoreBuilder: HttpClient.Builder,
) : ViewModel() {

    /**
     * Contains the language selector UI state.
     */
    val uiState = MutableStateFlow(OnBoardingLanguageUiState(searchStoreBuilder.language())).asStateFlow()
}
