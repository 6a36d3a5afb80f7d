/*
 * Holds the id of the language currently shown in the selector.
 */
package app.onboarding.language

data class OnBoardingLanguageUiState(
    val language: String,
)
