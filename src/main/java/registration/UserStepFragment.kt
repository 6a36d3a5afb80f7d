/*
 * Shows the user step of registration, where name and surname are entered. The view binding is
 * looked up lazily from the fragment's view, and the view model is taken from the parent fragment,
 * so this step shares its registration state. After the view is created, the continue button is
 * wired to a ClickDispatcher. A coroutine then forwards each state to a UserUiStateEmitter while
 * the view is resumed. The binding calls requireView, so it must not be read before the view
 * exists.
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
import r2.ViewFinder as ViewLookup
import com.google.android.material.button.MaterialButton
import com.google.gson.internal.c_2
import it.mivenia.android.widget.FormTextInputEditText
import it.mivenia.android.widget.FormTextInputLayout
import app.login.dialog.ClickDispatcher
import kotlinx.coroutines.launch
import lu.lorbevan.android.R
import app.ui.binding.RegistrationFragmentStepUserLayoutBinding

class UserStepFragment : Fragment(R.layout.registration_fragment_step_user_layout) {

    // Binds the layout's views, failing on the first required one that is missing
    val binding: RegistrationFragmentStepUserLayoutBinding by c_2.f0(this, { fragment: Fragment ->
        val view = fragment.requireView()
        // Id always holds the view currently being looked up, so a failed lookup reports that
        // view; for example, a missing surname layout yields an error naming surname_input_layout.
        var id = R.id.buttonContinue
        val buttonContinue = ViewLookup.findChildViewById(R.id.buttonContinue, view) as MaterialButton?
        if (buttonContinue != null) {
            id = R.id.email_login_form_container
            if ((ViewLookup.findChildViewById(R.id.email_login_form_container, view) as LinearLayout?) != null) {
                id = R.id.name_edit_text
                val nameEditText = ViewLookup.findChildViewById(R.id.name_edit_text, view) as FormTextInputEditText?
                if (nameEditText != null) {
                    id = R.id.name_input_layout
                    val nameInputLayout = ViewLookup.findChildViewById(R.id.name_input_layout, view) as FormTextInputLayout?
                    if (nameInputLayout != null) {
                        id = R.id.surname_edit_text
                        val surnameEditText = ViewLookup.findChildViewById(R.id.surname_edit_text, view) as FormTextInputEditText?
                        if (surnameEditText != null) {
                            id = R.id.surname_input_layout
                            val surnameInputLayout = ViewLookup.findChildViewById(R.id.surname_input_layout, view) as FormTextInputLayout?
                            if (surnameInputLayout != null) {
                                // Reached only when every required child was found, and the root
                                // view itself is cast to LinearLayout.
                                return@f0 RegistrationFragmentStepUserLayoutBinding(
                                    view as LinearLayout,
                                    buttonContinue,
                                    nameEditText,
                                    nameInputLayout,
                                    surnameEditText,
                                    surnameInputLayout
                                )
                            }
                        }
                    }
                }
            }
        }
        // Every failed null check falls through to here, and getResourceName turns the tracked id
        // into a readable resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }, {})

    /**
     * The view model's owner is the parent fragment, and requireParentFragment throws if this
     * fragment is not nested in another.
     */
    val viewModel by viewModels<RegistrationViewModel>(ownerProducer = { requireParentFragment() })

    companion object {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The click is delegated to ClickDispatcher with this fragment and the fixed integer
        // argument 27.
        binding.buttonContinue.setOnClickListener(
            ClickDispatcher(
                this,
                27
            )
        )

        // The view lifecycle scope cancels the collection when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state
                .flowWithLifecycle(
                    viewLifecycleOwner.lifecycle,
                    Lifecycle.State.RESUMED
                )
                .collect(UserUiStateEmitter(this@UserStepFragment))
        }
    }
}
