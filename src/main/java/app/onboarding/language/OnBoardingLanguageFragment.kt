/*
 * Shows the onboarding language step. It displays the current language, lets the user pick
 * another, and moves the shared onboarding flow forward. A picker result writes the language to
 * the shared tabs provider and to the local state. The continue button stores the local state's
 * language again and then advances the page. While the view is resumed, two collectors keep the
 * selector text and the button's enabled state in sync.
 */
package app.onboarding.language

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.navigation.NavModule
import app.onboarding.ui.OnBoardingUiEvent
import app.onboarding.ui.OnBoardingViewModel
import app.ui.binding.OnBoardingStepLanguageBinding
import app.util.viewModelFactory
import com.google.gson.internal.c_2
import kotlinx.coroutines.launch
import lu.lorbevan.android.R
import it.mivenia.android.widget.picker.PickerActivity
import picker.PickerResultContract
import picker.PickerResultInput

class OnBoardingLanguageFragment : Fragment(R.layout.on_boarding_step_language) {

    /**
     * The ViewBinding instance used to access views in the Fragment's view.
     */
    private val binding by c_2.f0(
        this,
        { fragment: Fragment -> OnBoardingStepLanguageBinding.bind(fragment.requireView()) },
        {},
    )

    /**
     * Scoped to the activity, so every onboarding step shares this instance, its providers and its
     * page position.
     */
    internal val viewModel by activityViewModels<OnBoardingViewModel>()

    /**
     * The ViewModel which holds the language selector UI State and
     * notify the updates.
     */
    private val languageViewModel by viewModels<OnBoardingLanguageViewModel> {
        viewModelFactory(this) {
            // This builder's language is read once, when the ViewModel is first created, as the
            // starting language.
            OnBoardingLanguageViewModel(NavModule.createSearchStore(requireContext().applicationContext))
        }
    }

    /**
     * A null result or a null element changes neither the provider nor the shown language.
     */
    internal val activityResultLauncher = registerForActivityResult(PickerResultContract()) { result ->
        result?.element?.let {
            viewModel.tabsProvider.setLanguage(it.id)
            languageViewModel.uiState.value = OnBoardingLanguageUiState(it.id)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below RESUMED and starts again on each resume, so the selector is
            // set again from the current state whenever the step comes back.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    languageViewModel.uiState.collect { state ->
                        binding.languageSelectorView.setLanguage(state.language)
                    }
                }

                launch {
                    viewModel.uiState.collect { uiState ->
                        if (uiState is OnBoardingUiEvent.OnBoarding) {
                            val enabled = uiState.pagerUiState.isNavigationEnabled
                            binding.continueButton.isClickable = enabled
                            binding.continueButton.isEnabled = enabled
                        }
                    }
                }
            }
        }

        binding.continueButton.setOnClickListener {
            // The language is written again here so that the starting language is stored even when
            // the picker was never used.
            viewModel.tabsProvider.setLanguage(languageViewModel.uiState.value.language)
            viewModel.goToNextPage()
        }

        binding.languageSelectorView.setOnClickListener {
            activityResultLauncher.launch(PickerResultInput(PickerActivity.PickerIntents.createLanguageIntent(requireContext())))
        }

        // Refresh regions every time this step is shown.
        viewModel.regionProvider.reloadCountries()
    }

    companion object
}
