/*
 * Runs the login screen: it picks a title from the "loginFrom" argument, wires the sign-in buttons
 * and registration link, and builds a LoginPresenter in onViewCreated with itself as the view. Its
 * overrides turn progress and errors into LoginState values on the activity-scoped view model, and
 * turn other outcomes into calls on the host activity as LoginNavigator. When
 * oneTapManager.canShow() allows it, sign-in intents from the presenter go out through
 * resultLauncher, and their results go back to the presenter. The email button swaps in
 * EmailLoginFragment with a fade, passing on the same entry point.
 */
package it.mivenia.android.profile.login

import app.session.api.LoginBaseFragment
import app.session.api.UserProviders
import app.analytics2.AnalyticsManager
import app.analytics2.EntryPoint
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.transition.Fade
import android.view.View
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.gms.internal.measurement.x0_2
import com.google.gson.internal.c_2
import analytics.braze.SearchUtils.resolveColorOnSurfaceMediumContrast
import databinding.FragmentLoginBinding
import emaillogin.EmailLoginFragment
import app.auth.event.SignInStartedEvent
import il.AnalyticsEvents
import it.mivenia.android.domain.AppProvider
import profile.login.LoginNavigator
import profile.login.LoginState
import profile.login.LoginTransitionListener
import profile.login.LoginViewModel
import profile.login.OnBackClickListener
import loginflow.RegistrationLinkClickListener
import lu.lorbevan.android.R
import auth2.AuthModule
import auth2.LoginPresenter
import app.review2.ReviewPolicyImpl
import app.review2.ReviewScreen
import auth.social.SocialUser
import app.navigation.NavModule

class LoginFragment :
    LoginBaseFragment(R.layout.fragment_login), ReviewScreen {

    /**
     * Scoped to the activity, so the host and its other fragments share this state.
     */
    override val viewModel: LoginViewModel by activityViewModels()
    /**
     * The factory calls requireView(), so the binding can be read only while the view exists, from
     * onViewCreated on.
     */
    internal val binding by c_2.f0(
        this,
        { fragment: Fragment -> FragmentLoginBinding.bind(fragment.requireView()) },
        {},
    )

    /**
     * Set in onViewCreated and stays null if the host does not implement LoginNavigator; every
     * call goes through ?., so those calls then do nothing.
     */
    internal var navigator: LoginNavigator? = null
    /**
     * Obtained once at construction; onViewCreated attaches it to the activity and hands it to the
     * presenter, and the email click tracks through it.
     */
    private val tracker = AppProvider.googleSignInController()
    /**
     * Both lateinit fields are assigned in onViewCreated; reading either earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var oneTapManager: ReviewPolicyImpl
    internal lateinit var oneTapWrapper: LoginPresenter
    /**
     * Registered at construction, as the result API requires. The callback can only fire after
     * onViewCreated has assigned oneTapWrapper, because the launch happens only from the
     * observer set up there.
     */
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
    ) { result ->
        oneTapWrapper.onActivityResult(result)
    }

    /**
     * The throwable is not inspected; every failure maps to the generic error state.
     */
    override fun showError(e: Throwable) {
        viewModel.mutableUiState.value =
            LoginState.LoginError.Generic
    }
    override fun hideProgress() {
        viewModel.mutableUiState.value = LoginState.Idle
    }
    override fun showDialog() {
        navigator?.showLoginError()
    }
    override fun dismissDialog() {
        navigator?.showProfile()
    }
    /**
     * The cancel flag is passed unchanged to the host as its finish result.
     */
    override fun setLoading(cancel: Boolean) {
        navigator?.finishWithResult(cancel)
    }

    override fun showProgress() {
        viewModel.mutableUiState.value = LoginState.Loading
    }

    override fun bindState(user: SocialUser) {
        navigator?.navigateToSignUp(user)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes, but the view is still recreated, so
        // onViewCreated runs again and rebuilds the presenter and navigator.
        retainInstance = true
    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.track(AnalyticsEvents.LoginScreen.VIEW)
    }

    override fun onStop() {
        // Clears any loading or error state when the screen leaves the foreground, so it is not
        // shown again on return.
        viewModel.mutableUiState.value = LoginState.Idle
        super.onStop()
    }

    // region lifecycle methods
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment itself serves as the click listener through LoginBaseFragment.
        binding.facebookSignInButton.setOnClickListener(this)
        binding.customSignInButton.setOnClickListener(this)
        binding.emailSignInButton.setOnClickListener(this)
        binding.textRegistration.apply {
            text = x0_2.d(
                requireContext(),
                OnBackClickListener(this@LoginFragment),
            )
            movementMethod = LinkMovementMethod.getInstance()
        }

        binding.toolbar.apply {
            (activity as? AppCompatActivity)?.run {
                setSupportActionBar(this@apply)
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
            }
            setNavigationIcon(R.drawable.ic_cross)
            setNavigationIconTint(resolveColorOnSurfaceMediumContrast(requireContext()))
            // Only a LoginActivity host reacts; under any other activity the cross does nothing.
            setNavigationOnClickListener {
                (activity as? LoginActivity)?.onBackPressed()
            }
        }

        // A missing bundle or key gives 0 and the default title, as do 3 and any other unlisted
        // value; for example loginFrom 2 selects _accedi_per_vedere_i_tuoi_messaggi.
        val message = when (arguments?.getInt("loginFrom", 0) ?: 0) {
            1 -> { R.string._accedi_per_iniziare_la_valutazione_del_tuo_immobile }
            2 -> { R.string._accedi_per_vedere_i_tuoi_messaggi }
            4 -> { R.string._accedi_per_pubblicare_subito_il_tuo_annuncio }
            5 -> { R.string._accedi_per_iniziare_la_vendita_della_tua_casa }
            else -> { R.string._accedi_per__annunci_e_ricerche_salvate }
        }
        binding.titleView.setText(message)
        bindFacebookButton(binding.customSignInButton)

        binding.containerRegistration.background = null

        // This replaces the text and link handler set above, so the link finally uses
        // RegistrationLinkClickListener.
        binding.textRegistration.apply {
            text = x0_2.d(
                requireContext(),
                RegistrationLinkClickListener(this@LoginFragment),
            )
            movementMethod = LinkMovementMethod.getInstance()
        }

        navigator = activity as? LoginNavigator

        oneTapManager = AuthModule.create(requireContext(), AppProvider.get())

        val context = requireContext()
        val userRepository = UserProviders.createUserRepository(context)
        val userManager = UserProviders.createUserManager(context)
        val trackingHelper = NavModule.createTrackingHelper(context)
        val searchStore = NavModule.createSearchStore(context)
        val sessionManager = UserProviders.createSessionManager(context)
        // Null when the argument was absent; the presenter is built with it either way.
        val entryPoint = arguments?.getParcelable<EntryPoint>("entry_point")

        oneTapWrapper = LoginPresenter(
            userRepository,
            trackingHelper,
            searchStore,
            userManager,
            sessionManager,
            this,
            tracker,
            entryPoint,
        )

        // Attached before any sign-in intent is observed, so the tracker already has its activity
        // when a launch can happen.
        tracker.attachActivity(requireActivity())

        // When canShow() is false no observer is registered, and resultLauncher is never launched
        // from this fragment.
        if (oneTapManager.canShow()) {
            // Tied to the view lifecycle, so observation stops when the view is destroyed and a
            // rebuilt view registers a new observer.
            oneTapWrapper.observeSignInIntent(viewLifecycleOwner) { rawIntent ->
                val signInIntent = IntentSenderRequest.Builder(rawIntent).build()
                resultLauncher.launch(signInIntent)
            }
        }
    }

    // endregion

    override fun onSignInButtonClicked(viewId: Int): Boolean {
        if (super.onSignInButtonClicked(viewId)) {
            return true
        }
        return when (viewId) {
            R.id.email_sign_in_button -> {
                // This entryPoint is read from the view model, not from the arguments read further
                // down.
                viewModel.run {
                    tracker.track(
                        SignInStartedEvent(entryPoint),
                    )
                }
                val transition = Fade()
                    .addTarget(binding.customSignInButton)
                    .addTarget(binding.emailSignInButton)
                    .addTarget(binding.facebookSignInButton)
                    .addTarget(binding.titleView)
                    .addTarget(binding.syncImageView)
                    .addListener(LoginTransitionListener(this))
                // Set as the re-enter transition, so the targets fade back in when the email
                // screen is popped off the back stack.
                reenterTransition = transition

                val entryPoint = arguments?.getParcelable<EntryPoint>("entry_point")
                val emailLoginFragment = EmailLoginFragment().apply {
                    arguments = bundleOf(
                        "entry_point" to entryPoint,
                    )
                }

                // Uses the activity's fragment manager to replace the content of
                // R.id.fragment_container; the back-stack entry lets Back return to this screen.
                requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, emailLoginFragment, "EmailLoginFragment")
                    .addToBackStack("EmailLoginFragment")
                    .commit()
                true
            }
            R.id.text_registration -> {
                navigator?.onBackClicked()
                true
            }
            else -> {
                // False tells the caller the id was not handled here.
                false
            }
        }
    }

    companion object {
        /**
         * loginFrom picks the title; the entry point is passed on to analytics and the email login.
         */
        fun newInstance(loginFrom: Int, entryPoint: EntryPoint?): LoginFragment {
            return LoginFragment().apply {
                arguments = bundleOf("loginFrom" to loginFrom, "entry_point" to entryPoint)
            }
        }
    }
}
