/*
 * Shows the email step of registration: the continue button sends the typed email to
 * RegistrationViewModel for validation, and the view model's state stream updates the field. The
 * view model is scoped to the parent fragment, so this page uses the instance that the parent
 * owns. An OnEmailPage state clears the error and fills the field from the stored email, and an
 * InvalidEmail state shows an error message.
 */
package registration

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.ui.binding.RegistrationFragmentStepEmailLayoutBinding
import app.util.isNotNullOrEmpty
import com.google.gson.internal.c_2.Companion.f0
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import lu.lorbevan.android.R

class RegistrationStepEmailFragment : Fragment(R.layout.registration_fragment_step_email_layout) {

    private val binding by f0(
        this,
        { fragment: Fragment -> RegistrationFragmentStepEmailLayoutBinding.bind(fragment.requireView()) },
        {},
    )

    /**
     * Looked up once, because requireParentFragment throws if this fragment is not hosted inside
     * another fragment.
     */
    private val parentOwner by lazy(LazyThreadSafetyMode.NONE) {
        requireParentFragment()
    }

    private val viewModel: RegistrationViewModel by viewModels(
        ownerProducer = { parentOwner },
        extrasProducer = { parentOwner.defaultViewModelCreationExtras },
        factoryProducer = { parentOwner.defaultViewModelProviderFactory },
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding
            .buttonContinue
            .setOnClickListener {
                buttonEmailStepContinueClick()
            }
        val lifecycleOwner = viewLifecycleOwner
        // Collection runs only while the view lifecycle is at least RESUMED and restarts when it
        // resumes again, so states emitted while paused are not handled.
        lifecycleOwner
            .lifecycleScope
            .launch {
                viewModel
                    .state
                    .flowWithLifecycle(
                        lifecycle = lifecycleOwner.lifecycle,
                        minActiveState = Lifecycle.State.RESUMED,
                    )
                    .collect(EmailFieldEmitter())
            }
    }

    private fun buttonEmailStepContinueClick() {
        val email = binding.emailEditText.text.toString()
        viewModel.validateEmail(email)
    }

    private fun handleOnEmailPage(state: RegistrationUiState.OnEmailPage) {
        binding.emailInputLayout.error = null
        val state = state.email
        binding.apply {
            emailInputLayout.error = null
            val emailEditText = binding.emailEditText
            val amendEditText = emailEditText
                .text
                .toString()
            if (amendEditText.trim() != state && state.isNotNullOrEmpty()) {
                emailEditText.setText(state)
            }
        }
    }

    private inner class EmailFieldEmitter : FlowCollector<RegistrationUiState> {
        override suspend fun emit(value: RegistrationUiState) {
            when (value) {
                is RegistrationUiState.OnEmailPage -> {
                    handleOnEmailPage(value)
                }
                is RegistrationUiState.InvalidEmail -> {
                    binding.emailInputLayout.error = getString(R.string._inserisci_una_email_valida)
                }
                else -> Unit
            }
        }
    }
}
