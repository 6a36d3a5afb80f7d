/*
 * Immutable snapshot of the currency step, holding the text shown in the selector.
 */
package onboarding.currency

data class OnBoardingCurrencyUiState(
    val currency: String
)
