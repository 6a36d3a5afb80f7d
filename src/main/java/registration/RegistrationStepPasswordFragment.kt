/*
 * Runs the password step of registration. It binds the views, sends the two consent checkboxes and
 * the typed password to the RegistrationViewModel owned by the parent fragment, and starts
 * registration when the button is pressed. It collects the view model's state only while the view
 * is resumed: OnPasswordPage redraws the screen, InvalidPassword shows field errors, and every
 * other state is ignored. passwordVisible is written by updateUiFromState and read by showErrors,
 * so a password error shows only after an earlier OnPasswordPage made the field visible. Taps on
 * links in the privacy checkbox text go to the host's LoginNavigator, if the host implements it.
 */
package registration

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.google.gson.internal.c_2
import validation.RegistrationError
import it.mivenia.android.core.databinding.RegistrationFragmentStepPasswordLayoutBinding
import it.mivenia.android.widget.FormTextInputEditText
import it.mivenia.android.widget.FormTextInputLayout
import it.mivenia.android.widget.ImmoCheckBox
import kotlinx.coroutines.launch
import licenses.LinkClickSpan
import licenses.TermsCheckBoxHelper
import lu.lorbevan.android.R
import profile.login.LoginNavigator
import app.util.isNotNullOrEmpty
import r2.ViewFinder

/**
 * Inserimento Password
 * Input password, consensi privacy/marketing, pulsante registrazione
 */
class RegistrationStepPasswordFragment : Fragment(R.layout.registration_fragment_step_password_layout),
                                         LinkClickSpan.LinkClickListener {

    // View Binding: collega le view del layout, lancia se una view richiesta manca
    internal val binding by c_2.f0(this, { fragment: Fragment ->
        val view = fragment.requireView()
        // id always holds the view being looked up, so a failed lookup reports exactly that view.
        // Lookups run in a fixed order, and the first missing view ends the chain.
        var id = R.id.commercial_consent_checkbox
        val commercialConsentCheckbox =
            ViewFinder.findChildViewById(R.id.commercial_consent_checkbox, view) as ImmoCheckBox?
        if (commercialConsentCheckbox != null) {
            id = R.id.password_edit_text
            val passwordEditText =
                ViewFinder.findChildViewById(R.id.password_edit_text, view) as FormTextInputEditText?
            if (passwordEditText != null) {
                id = R.id.password_input_layout
                val passwordInputLayout =
                    ViewFinder.findChildViewById(R.id.password_input_layout, view) as FormTextInputLayout?
                if (passwordInputLayout != null) {
                    id = R.id.privacy_consent_checkbox
                    val privacyConsentCheckbox =
                        ViewFinder.findChildViewById(R.id.privacy_consent_checkbox, view) as ImmoCheckBox?
                    if (privacyConsentCheckbox != null) {
                        id = R.id.register_button
                        val registerButton =
                            ViewFinder.findChildViewById(R.id.register_button, view) as MaterialButton?
                        if (registerButton != null) {
                            id = R.id.registration_step_title
                            val registrationStepTitle =
                                ViewFinder.findChildViewById(R.id.registration_step_title, view) as TextView?
                            if (registrationStepTitle != null) {
                                // All six views were found at this point. The root cast assumes
                                // the layout root is a LinearLayout and throws ClassCastException
                                // otherwise.
                                return@f0 RegistrationFragmentStepPasswordLayoutBinding(
                                    view as LinearLayout,
                                    commercialConsentCheckbox,
                                    passwordEditText,
                                    passwordInputLayout,
                                    privacyConsentCheckbox,
                                    registerButton,
                                    registrationStepTitle
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if register_button is missing, id
        // still equals R.id.register_button and the message names it.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }, {})

    // ViewModel condiviso tramite il fragment padre
    internal val viewModel: RegistrationViewModel by viewModels(ownerProducer = { requireParentFragment() })

    // Navigator
    private var callbacks: LoginNavigator? = null

    // Track password visibility per error handling
    private var passwordVisible = false

    // ========================================
    // LIFECYCLE
    // ========================================

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? leaves callbacks null when the host context is not a LoginNavigator, and link taps
        // then do nothing.
        callbacks = context as? LoginNavigator
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The checkbox text is bound first, then the listeners are attached, and only then does
        // state collection start.
        setupPrivacyCheckboxTerms()
        setupClickListeners()
        observeViewModel()
    }

    // ========================================
    // SETUP UI
    // ========================================

    /**
     * Collega termini e privacy alla checkbox privacy
     */
    private fun setupPrivacyCheckboxTerms() {
        // Passing this as the LinkClickListener routes link taps to onTermsClick and
        // onPrivacyClick below.
        TermsCheckBoxHelper.bindTermsText(binding.privacyConsentCheckbox, this)
    }

    /**
     * Setup click listeners
     */
    private fun setupClickListeners() {
        // Programmatic changes made in updateUiFromState also fire this listener and echo the same
        // value back. The inequality guards there keep that echo from repeating.
        binding.privacyConsentCheckbox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updatePrivacyChecked(isChecked)
        }

        binding.commercialConsentCheckbox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updateCommercialConsentChecked(isChecked)
        }

        binding.registerButton.setOnClickListener {
            // The field is read only on press, because typing is not forwarded. The view model
            // therefore gets the password just before registerUser runs.
            viewModel.updatePassword(binding.passwordEditText.text.toString())
            viewModel.registerUser()
        }
    }

    // ========================================
    // OBSERVE VIEWMODEL
    // ========================================

    /**
     * Osserva gli stati dal ViewModel
     */
    private fun observeViewModel() {
        // The view lifecycle scope cancels collection when the view is destroyed.
        // flowWithLifecycle stops collecting below RESUMED and starts again on each resume.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state
                    .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                    .collect { state ->
                        when (state) {
                            is RegistrationUiState.OnPasswordPage -> updateUiFromState(state)
                            is RegistrationUiState.InvalidPassword -> showErrors(state.error)
                            else -> {} // Ignora altri stati
                        }
                    }
        }
    }

    /**
     * Aggiorna UI da stato OnPasswordPage
     */
    private fun updateUiFromState(
        state: RegistrationUiState.OnPasswordPage
    ) {
        // Titolo step
        state.titleRes?.let { updateTitleText(it) }

        // Mostra/nascondi campo password
        binding.passwordInputLayout.isVisible = state.isPasswordVisible
        // Cached so that showErrors can tell whether the password field is showing.
        passwordVisible = state.isPasswordVisible

        // Clear error
        binding.passwordInputLayout.error = null

        // Sincronizza campo password (se ViewModel ha una password diversa)
        if (binding.passwordEditText.text.toString().trim() != state.password) {
            // A null or empty password in the state never clears the field, so text not yet
            // submitted is kept. The field is trimmed before the comparison, so a field holding
            // "abc " and a state holding "abc" count as equal and the field is left alone.
            if (state.password.isNotNullOrEmpty()) {
                binding.passwordEditText.setText(state.password)
            }
        }

        // Sincronizza privacy checkbox
        if (binding.privacyConsentCheckbox.isChecked != state.isPrivacyChecked) {
            // Setting the value only when it differs avoids firing the change listener for no
            // change.
            binding.privacyConsentCheckbox.isChecked = state.isPrivacyChecked
        }

        // Sincronizza marketing checkbox
        if (binding.commercialConsentCheckbox.isChecked != state.isCommercialConsentChecked) {
            binding.commercialConsentCheckbox.isChecked = state.isCommercialConsentChecked
        }
    }

    /**
     * Mostra errori validazione
     */
    private fun showErrors(error: RegistrationError.InvalidPassword) {
        // Solo se il campo password è visibile
        if (passwordVisible) {
            // The empty check is tested first and wins over the short check. When neither flag is
            // set, the error is cleared.
            binding.passwordInputLayout.error = when {
                error.isEmptyPassword -> getString(R.string._inserisci_una_password)
                // 6 is passed as the format argument of the string resource.
                error.isShortPassword -> getString(R.string._inserisci_almeno__d_caratteri, 6)
                else -> null
            }
        }

        // Privacy error
        if (error.isPrivacyUnchecked) {
            binding.privacyConsentCheckbox.error = null
        }
    }

    /**
     * Aggiorna titolo step
     */
    private fun updateTitleText(@StringRes titleRes: Int) {
        // Runs only for an OnPasswordPage state whose titleRes is not null.
        binding.registrationStepTitle.text = getString(titleRes)
    }

    // ========================================
    // LINK CLICK CALLBACKS (LinkClickSpan.LinkClickListener)
    // ========================================

    override fun onTermsClick() {
        // Does nothing when callbacks is null.
        callbacks?.onSignUpClicked()
    }

    override fun onPrivacyClick() {
        callbacks?.onForgotPasswordClicked()
    }
}
