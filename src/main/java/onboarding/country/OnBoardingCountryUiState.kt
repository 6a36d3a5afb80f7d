/*
 * Immutable snapshot of the country label shown in the onboarding step.
 */
package onboarding.country

data class OnBoardingCountryUiState(
    val country: String
)
