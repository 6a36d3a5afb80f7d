/*
 * Shows the password recovery screen. The user enters an email, the recover button passes it to
 * the view model, and each state the view model publishes goes to a UiStateEmitter while the view
 * is at least started. The view binding is built lazily from the inflated view, and the view model
 * is built from a chain of services on first access. The activity is used as the LoginNavigator
 * when it implements it, and the sign-up link calls that navigator and then finishes the activity.
 */
package password.recover

import android.app.ProgressDialog
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.analytics2.EntryPoint
import app.core2.NetworkClients
import app.media.UiUtils
import app.session.ProfileNetworkDataSource
import app.session.api.UserProviders
import app.session.thirdparty.UserThirdPartyService
import app.util.viewModelFactory
import com.google.android.gms.internal.measurement.x0_2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.gson.internal.c_2
import androidx.core.content.ContextCompat
import app.ui.binding.ConsentBinding
import it.mivenia.android.core.databinding.PasswordRecoverFragmentBinding
import it.mivenia.android.widget.FormTextInputEditText
import it.mivenia.android.widget.FormTextInputLayout
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import lu.lorbevan.android.R
import passwordrecovery.RecoverPasswordUseCase
import profile.login.LoginNavigator
import r2.ViewFinder

/**
 * Screen where users request the recovery of their password.
 */
class PasswordRecoverFragment : Fragment(R.layout.password_recover_fragment) {
    /**
     * Looks up each required child in a fixed order and sets missingId before each lookup, so the
     * first view not found is named in the thrown exception. For example, if only the toolbar is
     * absent, every earlier lookup succeeded and the message names the toolbar id. The form
     * container, subtitle and scroll view are only checked for presence and are not kept in the
     * binding.
     */
    internal val binding: PasswordRecoverFragmentBinding by c_2.f0(this, bind@{ fragment: Fragment ->
        val view = fragment.requireView()
        // Tracks the id of the view being looked up, reported if it is missing
        var missingId = R.id.buttonRecover
        val buttonRecover = ViewFinder.findChildViewById(R.id.buttonRecover, view) as MaterialButton?
        if (buttonRecover != null) {
            missingId = R.id.email_edit_text
            val emailEditText = ViewFinder.findChildViewById(R.id.email_edit_text, view) as FormTextInputEditText?
            if (emailEditText != null) {
                missingId = R.id.email_input_layout
                val emailInputLayout = ViewFinder.findChildViewById(R.id.email_input_layout, view) as FormTextInputLayout?
                if (emailInputLayout != null) {
                    missingId = R.id.email_login_form_container
                    if ((ViewFinder.findChildViewById(R.id.email_login_form_container, view) as LinearLayout?) != null) {
                        missingId = R.id.not_registered_layout
                        val notRegisteredView = ViewFinder.findChildViewById(R.id.not_registered_layout, view)
                        if (notRegisteredView != null) {
                            // The not-registered view gets its own consent binding, whose
                            // statusText later holds the sign-up link.
                            val notRegisteredLayout = ConsentBinding.bindRegistration(notRegisteredView)
                            missingId = R.id.recover_subtitle_text
                            if ((ViewFinder.findChildViewById(R.id.recover_subtitle_text, view) as TextView?) != null) {
                                missingId = R.id.scrollView
                                if ((ViewFinder.findChildViewById(R.id.scrollView, view) as ScrollView?) != null) {
                                    missingId = R.id.toolbar
                                    val toolbar = ViewFinder.findChildViewById(R.id.toolbar, view) as MaterialToolbar?
                                    if (toolbar != null) {
                                        return@bind PasswordRecoverFragmentBinding(
                                            view as ConstraintLayout,
                                            buttonRecover,
                                            emailEditText,
                                            emailInputLayout,
                                            notRegisteredLayout,
                                            toolbar
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }, { })

    /**
     * Runs on first access to viewModel. It builds the profile data source from the auth service
     * and a Retrofit client, wraps it with a user manager in a repository, and passes the
     * resulting use case and the entry point to the view model.
     */
    val viewModel by viewModels<PasswordRecoverViewModel> {
        viewModelFactory(this) {
            // Null when the fragment has no arguments or no entry point was passed.
            val entryPoint = arguments?.getParcelable<EntryPoint>("entry_point")
            val authService = UserProviders.getAuthService()
            val userThirdPartyService = NetworkClients.getApiRetrofit().create(UserThirdPartyService::class.java)
            val tracker = ProfileNetworkDataSource(
                authService,
                userThirdPartyService
            )
            val createRepository2 = UserProviders.createRepository(
                tracker,
                UserProviders.createUserManager(requireContext())
            )
            val recoverPasswordUseCase = RecoverPasswordUseCase(
                createRepository2
            )
            PasswordRecoverViewModel(
                recoverPasswordUseCase,
                entryPoint
            )
        }
    }
    internal var progressDialog: ProgressDialog? = null

    /**
     * Set at the end of onViewCreated; stays null when the activity does not implement
     * LoginNavigator.
     */
    var listener: LoginNavigator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Colors the whole window behind the fragment with the theme's subdued surface color.
        val decorView = requireActivity().window.decorView
        val context = requireContext()
        decorView.setBackgroundColor(
            UiUtils.resolveThemeAttr(context, R.attr.colorSurfaceSubdued)
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity() as AppCompatActivity
        val toolbar = binding.toolbar
        // The toolbar becomes the activity's action bar without the up arrow, and its navigation
        // click goes to the activity's back handling.
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.run {
            setDisplayHomeAsUpEnabled(false)
        }
        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        val emailEditText = binding.emailEditText
        // Focuses the email field and toggles the soft keyboard through the input method manager,
        // when that service is available.
        emailEditText.requestFocus()
        val inputMethodManager =
            ContextCompat.getSystemService(emailEditText.context, InputMethodManager::class.java)
        inputMethodManager?.toggleSoftInput(2, 0)

        val pInfo = binding.notRegisteredLayout.statusText
        val context = requireContext()
        pInfo.text =
            x0_2.d(
                context
            ) { _ ->
                listener?.onSignUpClicked()
                requireActivity().finish()
            }
        // LinkMovementMethod makes clickable spans in the text respond to taps.
        pInfo.movementMethod = LinkMovementMethod.getInstance()

        binding.buttonRecover.setOnClickListener {
            viewModel.recoverPassword(binding.emailEditText.text.toString())
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels work on a state still being emitted once a newer one arrives,
            // and each state gets a new UiStateEmitter.
            viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle).collectLatest { state ->
                UiStateEmitter(this@PasswordRecoverFragment).emit(state)
            }
        }
        listener = getActivity() as? LoginNavigator
    }

    companion object {
        /**
         * Dismisses only a dialog that exists and is showing; otherwise does nothing.
         */
        fun dismissProgressDialog(fragment: PasswordRecoverFragment) {
            val dialog = fragment.progressDialog
            if (dialog != null && dialog.isShowing) {
                fragment.progressDialog?.dismiss()
            }
        }
    }
}
