/*
 * Shows the consent step of on-boarding and keeps its continue button in step with the navigation
 * state of a view model shared across the activity. While the view is resumed, it collects the
 * view model's UI state, and each OnBoarding event enables or disables the button through status.
 * The button's click listener is set on every view creation, and FinishConsentAction moves the
 * on-boarding to its next page.
 */
package consent

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.button.MaterialButton
import com.google.gson.internal.c_2
import r2.ViewFinder as ViewLookup
import app.ui.binding.ConstraintActionBinding
import kotlinx.coroutines.launch
import lu.lorbevan.android.R
import app.onboarding.ui.OnBoardingUiEvent
import app.onboarding.ui.OnBoardingViewModel
import app.auth.ViewClickHandler

class OnBoardingConsentFragment : Fragment(R.layout.on_boarding_step_consent) {

    // Binds the consent step views, failing when a required view is missing
    private val binding by c_2.f0(this, { fragment: Fragment ->
        val view = fragment.requireView()
        // id always names the view being checked, so the exception names the first missing one;
        // for example, if the button exists but the subtitle does not, the message uses
        // subtitle_step_consent.
        var id = R.id.continue_button
        val button = ViewLookup.findChildViewById(R.id.continue_button, view) as MaterialButton?
        if (button != null) {
            id = R.id.subtitle_step_consent
            if (ViewLookup.findChildViewById(R.id.subtitle_step_consent, view) as TextView? != null) {
                id = R.id.title_step_consent
                if (ViewLookup.findChildViewById(R.id.title_step_consent, view) as TextView? != null) {
                    // The title and subtitle are only checked for presence; the binding keeps just
                    // the root layout and the button.
                    return@f0 ConstraintActionBinding(view as ConstraintLayout, button)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }, {})

    private val viewModel by activityViewModels<OnBoardingViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // repeatOnLifecycle cancels collection when the fragment leaves RESUMED and restarts it on
        // resume, so no updates reach a paused view.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.uiState.collect { event ->
                        if (event is OnBoardingUiEvent.OnBoarding) {
                            status(event.pagerUiState.isNavigationEnabled)
                        }
                    }
                }
            }
        }
        binding.actionButton.setOnClickListener(ViewClickHandler(this, 22))
    }

    /**
     * Clickable and enabled are set together, so a disabled button both ignores taps and shows as
     * disabled.
     */
    private fun status(enable: Boolean) {
        with(binding.actionButton) {
            isClickable = enable
            isEnabled = enable
        }
    }

    /**
     * Ends the consent step once the consent sheet is closed: the on-boarding goes to its next page.
     */
    class FinishConsentAction(private val fragment: OnBoardingConsentFragment) : () -> Unit {
        /**
         * The view model is scoped to the activity, so this advances the same instance the other
         * on-boarding fragments share.
         */
        override fun invoke() = fragment.viewModel.goToNextPage()
    }

    companion object
}
