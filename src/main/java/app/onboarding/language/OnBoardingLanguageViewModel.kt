package app.onboarding.language

import androidx.lifecycle.ViewModel
import app.core2.HttpClient
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Starts from the language at creation; the language step puts the one picked in it.
 */
class OnBoardingLanguageViewModel(
    searchStoreBuilder: HttpClient.Builder,
) : ViewModel() {

    /**
     * Contains the language selector UI state.
     */
    val uiState = MutableStateFlow(OnBoardingLanguageUiState(searchStoreBuilder.language()))
}
