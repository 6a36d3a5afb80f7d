/*
 * Applies each registration state to the phone step's views. A phone-page state focuses the phone
 * field, clears its error and refills it from the state. An invalid-phone state shows the
 * invalid-number message, and any other state is ignored.
 */
package registration

import app.util.isNotNullOrEmpty
import kotlinx.coroutines.flow.FlowCollector
import lu.lorbevan.android.R
import registration.RegistrationUiState.InvalidPhone
import registration.RegistrationUiState.OnPhonePage

class PhoneUiStateEmitter(
    private val fragment: RegistrationStepPhoneFragment,
) : FlowCollector<RegistrationUiState> {

    override suspend fun emit(value: RegistrationUiState) {
        if (value is OnPhonePage) {
            if (!fragment.binding.phoneEditText.hasFocus()) {
                fragment.binding.phoneEditText.requestFocus()
            }
            val phone = value.phone

            fragment.binding.phoneInputLayout.error = null
            val phoneEditText = fragment.binding.phoneEditText
            val editTextText = phoneEditText.text.toString().trim()
            // The field is rewritten only when the trimmed text differs and the state holds a
            // phone, so an empty state never wipes typed text and equal text skips a redundant
            // setText.
            if (editTextText != phone && phone.isNotNullOrEmpty()) {
                phoneEditText.setText(phone)
            }
        } else if (value == InvalidPhone) {
            fragment.binding.phoneInputLayout.error =
                fragment.getString(R.string._inserisci_un_numero_di_telefono_valido)
        }
    }
}
