/*
 * Runs the phone step of registration and shares a RegistrationViewModel with the parent fragment.
 * Continue pushes the field text into the view model and then submits it. Skip asks the view model
 * to skip without reading the field. State is collected only while the view is resumed, and only
 * OnPhonePage states change the UI, by copying their phone number into the field when it differs.
 */
package registration

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.google.gson.internal.c_2
import it.mivenia.android.core.databinding.RegistrationFragmentStepPhoneLayoutBinding
import it.mivenia.android.widget.FormTextInputEditText
import it.mivenia.android.widget.FormTextInputLayout
import kotlinx.coroutines.launch
import lu.lorbevan.android.R
import r2.ViewFinder

/**
 * Numero di Telefono
 * Input numero telefono, pulsante continua, link salta
 */
class RegistrationStepPhoneFragment : Fragment(R.layout.registration_fragment_step_phone_layout) {

    // View Binding: collega le view del layout, lancia se una view richiesta manca
    internal val binding by c_2.f0(this, { fragment: Fragment ->
        val view = fragment.requireView()
        // id tracks the lookup in progress, so the thrown message names the first view that is
        // missing.
        var id = R.id.buttonContinue
        val buttonContinue = ViewFinder.findChildViewById(R.id.buttonContinue, view) as MaterialButton?
        if (buttonContinue != null) {
            id = R.id.buttonSkip
            val buttonSkip = ViewFinder.findChildViewById(R.id.buttonSkip, view) as MaterialButton?
            if (buttonSkip != null) {
                id = R.id.phone_edit_text
                val phoneEditText =
                    ViewFinder.findChildViewById(R.id.phone_edit_text, view) as FormTextInputEditText?
                if (phoneEditText != null) {
                    id = R.id.phone_input_layout
                    val phoneInputLayout =
                        ViewFinder.findChildViewById(R.id.phone_input_layout, view) as FormTextInputLayout?
                    if (phoneInputLayout != null) {
                        // All four views were found. The root cast requires the layout root to be
                        // a LinearLayout.
                        return@f0 RegistrationFragmentStepPhoneLayoutBinding(
                            view as LinearLayout,
                            buttonContinue,
                            buttonSkip,
                            phoneEditText,
                            phoneInputLayout
                        )
                    }
                }
            }
        }
        // Reached only when a lookup returned null, with id still holding that view's ID.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }, {})

    // ViewModel condiviso tramite il fragment padre
    val viewModel: RegistrationViewModel by viewModels(ownerProducer = { requireParentFragment() })

    // ========================================
    // LIFECYCLE
    // ========================================

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are attached before collection starts, so input works from the first frame.
        setupClickListeners()
        observeViewModel()
    }

    // ========================================
    // SETUP UI
    // ========================================

    /**
     * Setup click listeners
     */
    private fun setupClickListeners() {
        binding.buttonContinue.setOnClickListener {
            // The text is read only on press and set just before submitPhone, so submission sees
            // what is in the field now.
            viewModel.updatePhone(binding.phoneEditText.text.toString())
            viewModel.submitPhone()
        }

        binding.buttonSkip.setOnClickListener {
            // The field's content is not forwarded when skipping.
            viewModel.skipPhone()
        }
    }

    // ========================================
    // OBSERVE VIEWMODEL
    // ========================================

    /**
     * Osserva gli stati del ViewModel
     */
    private fun observeViewModel() {
        // Capturing the owner once makes the launch scope and the lifecycle given to
        // flowWithLifecycle come from the same view lifecycle.
        val viewLifecycleOwner = viewLifecycleOwner
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state
                    .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                    .collect { state ->
                        // Sincronizza campo telefono
                        if (state is RegistrationUiState.OnPhonePage &&
                            binding.phoneEditText.text.toString().trim() != state.phone
                        ) {
                            // The field is trimmed before the comparison, so a field holding "333
                            // " and a state holding "333" leave the field unchanged. Unlike the
                            // password step, an empty phone in the state does overwrite the field.
                            binding.phoneEditText.setText(state.phone)
                        }
                    }
        }
    }
}
