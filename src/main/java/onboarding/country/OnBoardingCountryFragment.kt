/*
 * Runs the onboarding step where the user picks a country and continues. The country view model's
 * state starts from the provider's label, is replaced when the picker returns an element, and is
 * drawn into the selector while resumed. The activity-scoped shared view model enables the
 * continue button and receives the request to go to the next page.
 */
package onboarding.country

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.core2.CountryHelper
import app.onboarding.ui.OnBoardingUiEvent
import app.onboarding.ui.OnBoardingViewModel
import app.ui.binding.OnBoardingStepCountryBinding
import app.util.viewModelFactory
import com.google.gson.internal.c_2
import kotlinx.coroutines.launch
import lu.lorbevan.android.R
import it.mivenia.android.widget.picker.PickerActivity
import picker.PickerResultContract
import picker.PickerResultInput

class OnBoardingCountryFragment : Fragment(R.layout.on_boarding_step_country) {

    /**
     * The binding is built from requireView(), so it is only valid between onViewCreated and view
     * destruction; every use below is inside onViewCreated.
     */
    private val binding: OnBoardingStepCountryBinding by c_2.f0(
        this,
        { fragment: Fragment -> OnBoardingStepCountryBinding.bind(fragment.requireView()) },
        { }
    )
    internal val sharedViewModel: OnBoardingViewModel by activityViewModels()

    /**
     * The provider is given the application context rather than requireContext(), since the view
     * model can outlive this fragment.
     */
    internal val countryViewModel: OnBoardingCountryViewModel by viewModels {
        viewModelFactory(this) {
            OnBoardingCountryViewModel(
                CountryHelper.DefaultCountryProvider(
                    requireContext().applicationContext
                )
            )
        }
    }

    companion object

    /**
     * Registered during construction, which the Activity Result API requires before the fragment
     * starts. A returned element's label replaces the whole state; a null result or element keeps
     * the current country.
     */
    internal val activityResultLauncher = registerForActivityResult(
        PickerResultContract()
    ) { result ->
        result?.element?.let { countryViewModel.mutableState.value = OnBoardingCountryUiState(country = it.label) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collect only while the fragment is resumed
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Each collect suspends until cancelled, so the two run in separate child
                // coroutines; both stop on pause and restart on resume.
                launch {
                    countryViewModel.stateFlow.collect {
                        binding.countrySelectorView.setCountry(it.country)
                    }
                }
                launch {
                    sharedViewModel.uiState.collect { uiEvent ->
                        when (uiEvent) {
                            is OnBoardingUiEvent.OnBoarding -> {
                                binding.continueButton.apply {
                                    // Both flags come from one value, so the button cannot look
                                    // enabled while ignoring taps; other event types leave it
                                    // unchanged.
                                    val enabled = uiEvent.pagerUiState.isNavigationEnabled
                                    isClickable = enabled
                                    isEnabled = enabled
                                }
                            }

                            else -> {
                                // do nothing
                            }
                        }
                    }
                }
            }
        }
        binding.continueButton.setOnClickListener {
            sharedViewModel.goToNextPage()
        }
        binding.countrySelectorView.setOnClickListener {
            activityResultLauncher.launch(
                PickerResultInput(PickerActivity.PickerIntents.createCountryIntent(requireContext()))
            )
        }
    }
}
