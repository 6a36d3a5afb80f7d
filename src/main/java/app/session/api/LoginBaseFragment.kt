/*
 * Holds the shared login screen logic for fragments that supply a LoginViewModel. A click becomes
 * a ButtonClick event only while the network monitor reports a connection. onSignInButtonClicked
 * then maps the Facebook and custom sign-in ids to further events, and the events collector starts
 * the Facebook SDK login or launches the sign-in intent for an activity result. While the view is
 * STARTED, uiState drives a progress dialog and the error dialogs. That dialog is created in
 * onViewCreated and dismissed on pause, on Idle or error states, and when the sign-in activity
 * returns.
 */
package app.session.api

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.auth.event.SignInStartedEvent
import app.core2.DialogUtils
import app.core2.showDialog
import it.mivenia.android.SignInCanceledException
import it.mivenia.android.domain.Result
import com.facebook.FacebookException
import com.google.android.material.button.MaterialButton
import it.mivenia.android.domain.AppProvider
import kotlinx.coroutines.launch
import logging.Log2
import lu.lorbevan.android.R
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import profile.login.LoginEvent
import profile.login.LoginState
import profile.login.LoginViewModel

/**
 * Fragment used to prompt the user to login through Facebook or through a custom social network.
 */
abstract class LoginBaseFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId), View.OnClickListener {
    /**
     * This is null until onViewCreated runs, so every use goes through a safe call.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * This is set only by bindFacebookButton when a Facebook app id is configured; while it is
     * null, OnFacebookClicked does nothing.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * sessionHolder delegates to this lazy value, so the controller is first obtained when
     * sessionHolder is first read, in onViewCreated.
     */
    internal val signInClient = lazy {
        AppProvider.googleSignInController()
    }
    private val sessionHolder by signInClient
    abstract val viewModel: LoginViewModel

    /**
     * This is registered while the fragment is constructed, as the Activity Result API requires. A
     * Success passes its value to startSocialLogin. A Failure other than SignInCanceledException
     * is logged and becomes the Generic error state. A cancellation or a null result intent
     * changes no state.
     */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // The progress shown at launch is closed before the null check, so a result without data
        // still clears it.
        dismissProgress()
        val intent = result.data
        if (intent != null) {
            val outcome = sessionHolder.resolveSignInResult(intent)
            if (outcome is Result.Success) {
                viewModel.startSocialLogin(outcome.value)
            } else if (outcome is Result.Failure && outcome.error !is SignInCanceledException) {
                Log2.logThrowable("LoginDelegate", outcome.error)
                viewModel.mutableUiState.value = LoginState.LoginError.Generic
            }
        }
    }

    override fun onClick(view: View) {
        val id = view.id
        // When offline, Idle is set before NoNetworkError. This dismisses any progress and makes
        // the error assignment a change even if the state already was NoNetworkError, so a holder
        // that skips equal values still reports it.
        if (viewModel.networkMonitor.isConnected()) {
            viewModel.mutableEvents.tryEmit(LoginEvent.ButtonClick(id))
        } else {
            viewModel.mutableUiState.value = LoginState.Idle
            viewModel.mutableUiState.value = LoginState.NoNetworkError
        }
    }

    /**
     * It is final so that subclasses cannot skip dismissing the progress dialog when the fragment
     * pauses.
     */
    final override fun onPause() {
        super.onPause()
        dismissProgress()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Reading sessionHolder here resolves the lazy controller and attaches the host activity
        // before any sign-in intent is created.
        sessionHolder.attachActivity(requireActivity())
        progressDialog = DialogUtils.createProgressDialog(requireContext()).apply {
            setTitle(activity?.getString(R.string._accesso_in_corso))
            setMessage(activity?.getString(R.string._caricamento___))
            isIndeterminate = true
            setCancelable(false)
        }

        // Observe Loading & Error State changes
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors start when the view reaches STARTED and are cancelled when it drops
            // below that state, so dialogs are shown only for a started view.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.uiState.collect { state ->
                        if (state is LoginState.Idle) {
                            dismissProgress()
                        } else if (state is LoginState.Loading) {
                            if (progressDialog != null && progressDialog?.isShowing == false) {
                                // A generic loading screen
                                progressDialog?.show()
                            }
                        } else if (state is LoginState.LoginError) {
                            dismissProgress()
                            state.run {
                                // The message is chosen by error subtype. UserDisabledError
                                // formats its contactEmail into the text, and any other subtype,
                                // Generic included, gets the retry-later message.
                                val errorMessageId = if (this is LoginState.LoginError.FacebookLoginError) {
                                    activity?.getString(R.string._accesso_facebook_non_riuscito)
                                } else if (this is LoginState.LoginError.EmailPendingError) {
                                    activity?.getString(R.string._controlla_la_tua_casella_di_posta_per_verificare_il_tuo_account)
                                } else if (this is LoginState.LoginError.UserDisabledError) {
                                    activity?.getString(R.string._account_non_attivo_per_informazioni_scrivere_a___s, contactEmail)
                                } else {
                                    activity?.getString(R.string._si_e_verificato_un_errore__riprova_piu_tardi)
                                }
                                // A fragment with no activity shows no dialog; errorMessageId is
                                // also null in that case.
                                activity?.let { it.showDialog {
                                    setMessage(errorMessageId)
                                    setPositiveButton(android.R.string.ok, null)
                                } }
                            }
                        } else if (state is LoginState.NoNetworkError) {
                            context?.let { it.showDialog(ConnectionErrorDialogAction) }
                        }
                    }
                }

                // Observe Events
                launch {
                    viewModel.events.collect { event ->
                        if (event is LoginEvent.OnFacebookClicked) {
                            Log2.debug("LoginDelegate", "Facebook button clicked")
                            val fullLoginCallbackManager = callbackManager
                            // Without a callback manager (no Facebook app id) the click is
                            // ignored. With one but no activity, a FacebookException is thrown
                            // inside the collector coroutine.
                            if (fullLoginCallbackManager != null) {
                                val permissions = listOf("public_profile", "email")
                                val provider = LoginManager.getInstance()
                                val fragmentActivity = activity
                                if (fragmentActivity != null) {
                                    provider.logInWithReadPermissions(fragmentActivity, fullLoginCallbackManager, permissions)
                                } else {
                                    throw FacebookException("Cannot obtain activity context on the fragment ${this@LoginBaseFragment}")
                                }
                            }
                        } else if (event is LoginEvent.OnCustomSocialClicked) {
                            Log2.debug("LoginDelegate", "Custom social button clicked")
                            // The progress is shown before the launch so that it covers the
                            // sign-in activity; the result callback dismisses it.
                            if (progressDialog != null && progressDialog?.isShowing == false) {
                                // A generic loading screen
                                progressDialog?.show()
                            }
                            activityLauncher.launch(sessionHolder.createSignInIntent(), null)
                        } else if (event is LoginEvent.SignOutClient) {
                            dismissProgress()
                            sessionHolder.dismiss()
                        } else if (event is LoginEvent.ButtonClick) {
                            onSignInButtonClicked(event.viewId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the button's icon and text from the controller's button info. FacebookLoginCallback is
     * registered with LoginManager only when a Facebook app id is configured, and this must run
     * before a Facebook click can start a login.
     */
    fun bindFacebookButton(button: MaterialButton) {
        val networkCompatibilityInfo = AppProvider.googleSignInController().getButtonInfo()
        button.setIconResource(networkCompatibilityInfo.iconRes)
        button.text = getString(networkCompatibilityInfo.textRes)

        if (AppProvider.config().getFacebookAppId().isNotEmpty()) {
            callbackManager = CallbackManager.Factory.create()
            val loginManager = LoginManager.getInstance()
            val manager = callbackManager
            val callback = FacebookLoginCallback(this)
            loginManager.registerCallback(manager!!, callback)
        }
    }

    /**
     * For the two known ids this tracks a sign-in start, emits the matching event and returns
     * true; any other id returns false. It is called from the events collector on a ButtonClick,
     * so the emitted event comes back to that same collector.
     */
    open fun onSignInButtonClicked(viewId: Int): Boolean {
        return when (viewId) {
            R.id.facebook_sign_in_button -> { // Tracking
                viewModel.tracker.track(SignInStartedEvent(viewModel.entryPoint))
                viewModel.mutableEvents.tryEmit(LoginEvent.OnFacebookClicked)
                true
            }

            R.id.custom_sign_in_button -> { // Tracking
                viewModel.tracker.track(SignInStartedEvent(viewModel.entryPoint))
                viewModel.mutableEvents.tryEmit(LoginEvent.OnCustomSocialClicked)
                true
            }

            else -> false
        }
    }

    /**
     * It does nothing when the dialog has not been created or is not showing, so every exit path
     * can call it.
     */
    fun dismissProgress() {
        progressDialog?.run {
            if (isShowing) {
                dismiss()
            }
        }
    }
}
