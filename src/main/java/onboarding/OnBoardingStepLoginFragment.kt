/*
 * Onboarding step that offers sign-in or lets the user skip it. Its LoginViewModel is built in
 * place, with navigation callbacks that report to the activity-scoped OnBoardingViewModel and with
 * an Onboarding entry point stored in its saved state. Clicks from the email, custom, Facebook and
 * skip buttons arrive in onClick, which sends the skip button to onSignInButtonClicked. Login
 * flows run through loginLauncher; a successful result, the next callback and the enabled-changed
 * callback all call onOnBoardingComplete(false). onStop returns the login UI state to Idle.
 */
package onboarding

import android.app.Activity
import app.analytics2.AnalyticsManager
import app.analytics2.EntryPoint
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.auth.event.SignInStartedEvent
import com.google.android.material.button.MaterialButton
import com.google.gson.internal.c_2
import config.ConfigProvider
import analytics.onboarding.OnBoardingEvent
import analytics.onboarding.OnBoardingSkipLogin
import it.mivenia.android.core.databinding.OnBoardingStepLoginBinding
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.profile.login.LoginWithEntryContract
import profile.login.LoginState
import profile.login.LoginViewModel
import profile.login.OnBoardingLoginResultInput
import lu.lorbevan.android.R
import app.navigation.NavModule
import app.network.session.AndroidNetworkChecker
import app.onboarding.ui.NavigationCallbacks
import app.onboarding.ui.OnBoardingViewModel
import app.session.api.LoginBaseFragment
import app.session.api.UserProviders
import profile.login2.UserSocialLoginUseCase
import app.util.viewModelFactory as savedStateViewModelFactory

class OnBoardingStepLoginFragment : LoginBaseFragment(R.layout.on_boarding_step_login) {

    /**
     * The base class reads this property, and it resolves to the fragment-scoped LoginViewModel,
     * which is named onBoardingViewModel here.
     */
    override val viewModel: LoginViewModel
        get() = onBoardingViewModel

    private val binding by c_2.f0(
        this,
        { fragment -> OnBoardingStepLoginBinding.bind(fragment.requireView()) },
        {}
    )

    /**
     * Scoped to the hosting activity rather than this fragment, so it is not tied to this step's
     * lifecycle.
     */
    private val loginViewModel by activityViewModels<OnBoardingViewModel>()

    /**
     * Built lazily on first access because the factory calls requireContext. The callback lambdas
     * capture loginLauncher and loginViewModel and run only later.
     */
    private val onBoardingViewModel by viewModels<LoginViewModel> {
        savedStateViewModelFactory(this) { savedStateHandle ->
            val context = requireContext()
            val callbacks = NavigationCallbacks(
                onNextClicked = {
                    loginViewModel.onOnBoardingComplete(false)
                },
                onItemSelected = { user ->
                    loginLauncher.launch(OnBoardingLoginResultInput(3, user))
                },
                onEnabledChanged = { user ->
                    AnalyticsManager.track(
                        OnBoardingEvent("User", "Login", if (user) "Social OnBoarding" else "Classic OnBoarding")
                    )
                    loginViewModel.onOnBoardingComplete(false)
                }
            )
            // Stored before the handle is passed to LoginViewModel, so the entry point is already
            // present when the view model is constructed.
            savedStateHandle["ENTRY_POINT_KEY"] = EntryPoint.Onboarding
            val configProvider = ConfigProvider()
            LoginViewModel(
                UserSocialLoginUseCase(
                    UserProviders.createUserRepository(context),
                    UserProviders.createSessionManager(context),
                    configProvider
                ),
                NavModule.createTrackingHelper(context),
                callbacks,
                AndroidNetworkChecker(context),
                AppProvider.get(),
                savedStateHandle
            )
        }
    }

    /**
     * Registered in a property initializer because registration must happen before the fragment is
     * started. Only a RESULT_OK result completes onboarding; any other leaves the user on this
     * step.
     */
    private val loginLauncher: ActivityResultLauncher<OnBoardingLoginResultInput> =
        registerForActivityResult(LoginWithEntryContract()) { loggedIn ->
            if (loggedIn.resultCode == Activity.RESULT_OK) {
                loginViewModel.onOnBoardingComplete(false)
            }
        }

    override fun onClick(view: View) {
        // Skip clicks go straight to onSignInButtonClicked instead of the base handler; every
        // other id goes to the base onClick.
        if (view.id == R.id.on_boarding_skip_step) {
            onSignInButtonClicked(view.id)
        } else {
            super.onClick(view)
        }
    }

    override fun onSignInButtonClicked(viewId: Int): Boolean {
        // The base class gets the first chance, and only ids it does not handle reach the when
        // below.
        if (super.onSignInButtonClicked(viewId)) {
            return true
        }
        return when (viewId) {
            R.id.email_sign_in_button -> {
                viewModel.tracker.track(SignInStartedEvent(viewModel.entryPoint))
                // Opens the login flow with no user, and its result returns through loginLauncher.
                loginLauncher.launch(OnBoardingLoginResultInput(2, null))
                true
            }
            R.id.on_boarding_skip_step -> {
                // Skipping records an analytics event and moves to the next page instead of
                // completing onboarding.
                loginViewModel.analytics.track(OnBoardingSkipLogin.event)
                loginViewModel.goToNextPage()
                true
            }
            else -> {
                // Returning false tells the caller that this id was not handled here.
                false
            }
        }
    }

    override fun onStop() {
        // Resets the login state every time the fragment stops, so a state left from this visit
        // does not carry over to the next start.
        viewModel.mutableUiState.value = LoginState.Idle
        super.onStop()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding delegate binds through requireView, so it can only be used once the view
        // exists, as it does here.
        bindFacebookButton(binding.customSignInButton)
        binding.emailSignInButton.setOnClickListener(this)
        binding.customSignInButton.setOnClickListener(this)
        binding.facebookSignInButton.setOnClickListener(this)
        (binding.onBoardingSkipLayout.skipButton as MaterialButton).setOnClickListener(this)
    }

    private companion object
}
