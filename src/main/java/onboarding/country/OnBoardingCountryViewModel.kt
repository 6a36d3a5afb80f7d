/*
 * Holds the onboarding country state, seeded from the provider's label when constructed; the
 * fragment writes mutableState directly and observes the read-only stateFlow view of it.
 */
package onboarding.country

import androidx.lifecycle.ViewModel
import app.core2.CountryHelper
import app.core2.CountryProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class OnBoardingCountryViewModel(countryProvider: CountryHelper.DefaultCountryProvider) :
    ViewModel() {

    val countryProvider: CountryProvider = countryProvider

    val mutableState = MutableStateFlow(
        OnBoardingCountryUiState(country = countryProvider.getCountryLabel())
    )

    val stateFlow = mutableState.asStateFlow()

}
