/*
 * Onboarding step where the user picks a currency: tapping the selector opens a picker activity,
 * the chosen id is stored through CurrencyHelper, and CurrencyViewModel is refreshed so its flow
 * updates the selector text. The continue button follows the navigation flag of the
 * activity-scoped OnBoardingViewModel, and tapping it advances that model's pager.
 */
package onboarding.currency

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.core2.CurrencyHelper
import it.mivenia.android.widget.picker.PickerActivity
import app.onboarding.ui.OnBoardingUiEvent
import app.onboarding.ui.OnBoardingViewModel
import com.google.gson.internal.c_2
import it.mivenia.android.core.databinding.OnBoardingStepCurrencyBinding
import kotlinx.coroutines.launch
import lu.lorbevan.android.R
import picker.PickerResultContract
import picker.PickerResultInput
import androidx.activity.result.ActivityResultLauncher

class OnBoardingCurrencyFragment : Fragment(R.layout.on_boarding_step_currency) {

    // Binding bound to the fragment's view; nothing to release when the view goes away
    private val binding by c_2.f0(
        this,
        { fragment: Fragment -> OnBoardingStepCurrencyBinding.bind(fragment.requireView()) },
        { }
    )
    private val onboardingViewModel: OnBoardingViewModel by activityViewModels()
    /**
     * Scoped to this fragment and created through the local factory with no arguments.
     */
    private val currencyViewModel: CurrencyViewModel by viewModels { ViewModelFactory { CurrencyViewModel() } }

    /**
     * Registered as a field initializer because result callbacks must be registered before the
     * fragment starts; a null result or missing element leaves the stored currency unchanged.
     */
    private val currencyPickerLauncher: ActivityResultLauncher<PickerResultInput> =
        registerForActivityResult(PickerResultContract()) { currency ->
            currency?.element?.let { CurrencyHelper.setCurrencyCode(it.id); currencyViewModel.refresh() }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors run only while the view is resumed, and they are cancelled and
            // relaunched on each resume, so the UI picks up the latest state.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    currencyViewModel.uiState.collect {
                        binding.currencySelectorView.setValueText(it.currency)
                    }
                }
                launch {
                    // Only OnBoarding states carry the navigation flag; other events leave the
                    // button's enabled and clickable state as it was.
                    onboardingViewModel.uiState.collect { state ->
                        if (state is OnBoardingUiEvent.OnBoarding) {
                            val enabled = state.pagerUiState.isNavigationEnabled
                            binding.continueButton.isClickable = enabled
                            binding.continueButton.isEnabled = enabled
                        }
                    }
                }
            }
        }

        binding.continueButton.setOnClickListener {
            onboardingViewModel.goToNextPage()
        }

        binding.currencySelectorView.setOnClickListener {
            currencyPickerLauncher.launch(PickerResultInput(PickerActivity.PickerIntents.createCurrencyIntent(requireContext())))
        }
    }

    companion object
}
