/*
 * Provides an email-and-password login screen that checks the fields locally, hands valid
 * credentials to a view model, and turns the view model's routes into navigation. Clicks from the
 * two buttons pass a connectivity check in onClick before reaching handleClick, which writes UI
 * state and starts the login. While the view is at least STARTED, three collectors run side by
 * side: UI events, UI state and routes. The entry point given to newInstance is stored in the
 * arguments and passed on to the view model's saved state and to the password recovery screen.
 */
package emaillogin

import android.app.ProgressDialog
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.transition.Transition
import android.transition.TransitionInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import it.mivenia.android.core.databinding.FragmentEmailLoginBinding
import it.mivenia.android.domain.AppProvider
import kotlinx.coroutines.launch
import analytics2.PasswordRequestedEvent
import app.analytics2.AnalyticsManager
import app.analytics2.EntryPoint
import app.core2.DialogUtils
import app.core2.isEmail
import app.map.ActivityBackClickListener
import app.navigation.LoginAgentCompleted
import app.navigation.LoginCompleted
import app.navigation.NavModule
import app.navigation.PasswordRecover
import app.navigation.Registration
import app.util.viewModelFactory
import app.session.api.UserProviders
import auth.LoginFormModel
import config.ConfigProvider
import lu.lorbevan.android.R
import app.media.UiUtils.isOnline
import password.recover.PasswordRecoverFragment
import profile.login.LoginNavigator
import profile.login2.EmailLoginDependencies
import androidx.core.os.bundleOf

class EmailLoginFragment : Fragment(R.layout.fragment_email_login), View.OnClickListener {

    /**
     * The binder lambda calls requireView, which throws when the fragment has no view, so binding
     * is read only between view creation and view destruction.
     */
    internal val binding: FragmentEmailLoginBinding by com.google.gson.internal.c_2.f0(
        this,
        { fragment: Fragment -> FragmentEmailLoginBinding.bind(fragment.requireView()) },
        {},
    )

    /**
     * The factory lambda runs when viewModel is first read, and puts the entry point from the
     * arguments into the saved state before the view model is built.
     */
    val viewModel: EmailLoginViewModel by viewModels {
        viewModelFactory(this) { savedStateHandle ->
            // Hand the entry point over to the view model
            savedStateHandle["ENTRY_POINT_KEY"] =
                arguments?.getParcelable<EntryPoint>(EXTRA_ENTRY_POINT)
            val context = requireContext()
            EmailLoginViewModel(
                loginUseCase = EmailLoginDependencies(
                    profileRepository = UserProviders.createUserRepository(context),
                    pushManager = UserProviders.createSessionManager(context),
                    languageHelper = NavModule.createSearchStore(context),
                    userManager = UserProviders.createUserManager(context),
                    tracker = ConfigProvider(),
                ),
                userRepository = NavModule.createTrackingHelper(requireContext()),
                contactRepository = AppProvider.config(),
                savedStateHandle = savedStateHandle,
            )
        }
    }

    internal var progressDialog: ProgressDialog? = null

    /**
     * Set with a safe cast in onViewCreated, so it is null when the host activity is not a
     * LoginNavigator, and the route handling then does nothing for those routes.
     */
    private var listener: LoginNavigator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter transition is a 300 ms move of the shared elements. Its listener hides the
        // form when the move starts and fades the form back in over another 300 ms when the move
        // ends.
        sharedElementEnterTransition =
            TransitionInflater.from(context).inflateTransition(android.R.transition.move)
                .setDuration(300)
                .addListener(object : Transition.TransitionListener {
                    override fun onTransitionStart(transition: Transition) {
                        binding.emailLoginFormContainer.apply {
                            // Animate the form container as a single unit
                            isTransitionGroup = true
                            alpha = 0F
                        }
                    }

                    override fun onTransitionEnd(transition: Transition) {
                        // Checks that the fragment's view still exists, so a transition ending
                        // after the view is destroyed skips the fade-in instead of reading the
                        // binding.
                        if (view != null) {
                            binding.emailLoginFormContainer.animate().alpha(1F).setDuration(300)
                                .start()
                        }
                    }

                    override fun onTransitionCancel(transition: Transition) {
                        // no-op
                    }

                    override fun onTransitionPause(transition: Transition) {
                        // no-op
                    }

                    override fun onTransitionResume(transition: Transition) {
                        // no-op
                    }
                })
        // The return transition uses the same move but has no listener, so the form is not faded
        // when the fragment leaves.
        sharedElementReturnTransition =
            TransitionInflater.from(context).inflateTransition(android.R.transition.move)
                .setDuration(300)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val appCompatActivity = requireActivity() as AppCompatActivity
        // The toolbar becomes the activity's action bar with the home-as-up arrow turned off, and
        // its navigation icon is wired to the activity's back handling.
        binding.toolbar.let { toolbar ->
            appCompatActivity.setSupportActionBar(toolbar)
            appCompatActivity.supportActionBar?.let {
                it.setDisplayHomeAsUpEnabled(false)
            }
            toolbar.setNavigationOnClickListener(
                ActivityBackClickListener(
                    appCompatActivity,
                    2
                )
            )
        }

        // Both buttons go through onClick, so they are only handled when the device is online.
        binding.buttonLogin.setOnClickListener(this)
        binding.buttonPasswordRecover.setOnClickListener(this)

        // The link callback calls handleClick directly, so taps on the links in this text skip the
        // online check in onClick.
        binding.notRegisteredLayout.statusText.setText(
            com.google.android.gms.internal.measurement.x0_2.d(
                requireContext(),
                { view: View -> handleClick(view) }
            )
        )
        // Without LinkMovementMethod the clickable spans in the text would not react to taps.
        binding.notRegisteredLayout.statusText.movementMethod = LinkMovementMethod.getInstance()

        listener = activity as? LoginNavigator
        // repeatOnLifecycle cancels the collectors when the view drops below STARTED and restarts
        // them when it returns. Each collector gets its own launch because a collect call suspends
        // and would block the ones after it.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { UiEventObserver(this@EmailLoginFragment)() }
                launch { UiStateObserver(this@EmailLoginFragment)() }
                launch {
                    viewModel.routeFlow.collect {
                        when (it) {
                            is LoginCompleted -> listener?.finishWithResult(true)
                            is LoginAgentCompleted -> listener?.showProfile()
                            is PasswordRecover -> requireActivity()
                                .supportFragmentManager
                                .beginTransaction()
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                .replace(
                                    R.id.fragment_container,
                                    PasswordRecoverFragment().apply {
                                        // The entry point is forwarded only when the route carries
                                        // one. Otherwise the recovery fragment gets no arguments.
                                        it.entryPoint?.let { entryPoint ->
                                            arguments =
                                                bundleOf(EXTRA_ENTRY_POINT to entryPoint)
                                        }
                                    },
                                    PASSWORD_RECOVER_FRAGMENT_TAG
                                )
                                .addToBackStack(PASSWORD_RECOVER_FRAGMENT_TAG)
                                .commit()
                            is Registration -> {
                                // Both shared-element transitions are cleared before going back,
                                // so this fragment supplies no shared-element animation when it
                                // leaves for registration.
                                sharedElementEnterTransition = null
                                sharedElementReturnTransition = null
                                listener?.onBackClicked()
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    /**
     * When offline, the click is dropped and only the connection error dialog is shown.
     */
    override fun onClick(v: View) {
        if (isOnline(requireContext())) {
            handleClick(v)
        } else {
            createErrorDialog().showDialog()
        }
    }

    /**
     * The OK button has a null listener, so it only dismisses the dialog. The builder is returned
     * unshown, and the caller calls showDialog on it.
     */
    private fun createErrorDialog() = DialogUtils.createDialogBuilder(context).apply {
        setMessageResId(R.string._verifica_la_tua_connessione_internet_e_riprova)
        setTitleResId(R.string._connessione_assente_o_limitata)
        setNegativeButton(android.R.string.ok, null)
    }

    private fun handleClick(v: View) {
        when (v.id) {
            R.id.text_registration -> {
                viewModel.navigateTo(Registration)
            }

            R.id.buttonLogin -> {
                val email = binding.emailEditText.text.toString().trim()
                val pwd = binding.pwdEditText.text.toString().trim()

                // Resetting the state first clears any earlier input errors or loading flag before
                // the new check.
                viewModel.mutableUiState.value = EmailLoginUiState()

                // For example, the email "abc" with the password "x" gives emailError true and
                // pwdError false. The state then carries only the email error, and no login
                // starts.
                val emailError =
                    email.isEmpty() || !email.isEmail()
                val pwdError = pwd.isEmpty()
                val inputError = EmailLoginInputError(
                    hasEmailInputError = emailError,
                    hasPasswordInputError = pwdError,
                )

                when {
                    emailError || pwdError -> {
                        viewModel.mutableUiState.value =
                            EmailLoginUiState(
                                inputError = inputError,
                            )
                    }

                    else -> with(viewModel) {
                        // The loading state is set and the event is emitted before the coroutine
                        // starts, so the UI shows progress while the login runs.
                        mutableUiState.value = EmailLoginUiState(
                            isLoading = true,
                        )
                        eventChannel.tryEmit(Unit)
                        // The installation id from the view model's userRepository is sent along
                        // with the credentials.
                        val loginModel =
                            LoginFormModel(email, pwd, userRepository.appInstallationGuid)
                        // The login runs in viewModelScope, so it keeps running when the
                        // fragment's view is destroyed and stops only when the view model is
                        // cleared.
                        viewModelScope.launch {
                            LoginClickHandler(viewModel, loginModel)()
                        }
                    }
                }
            }

            R.id.buttonPasswordRecover -> {
                // The event is tracked before navigating. The entry point from the arguments goes
                // into the route, and the route collector passes it on to the recovery fragment.
                AnalyticsManager.track(PasswordRequestedEvent.PASSWORD_REQUESTED)
                viewModel.navigateTo(
                    PasswordRecover(
                        entryPoint = arguments?.getParcelable(EXTRA_ENTRY_POINT)
                    )
                )
            }
        }
    }

    companion object {
        /**
         * A null entry point is still stored under the key, so later reads of it return null.
         */
        fun newInstance(entryPoint: EntryPoint?): EmailLoginFragment {
            return EmailLoginFragment().apply {
                arguments = bundleOf(EXTRA_ENTRY_POINT to entryPoint)
            }
        }

        /**
         * The same tag names both the fragment and its back stack entry.
         */
        private const val PASSWORD_RECOVER_FRAGMENT_TAG = "PasswordRecoverFragment"
        private const val EXTRA_ENTRY_POINT = "entry_point"
    }
}
