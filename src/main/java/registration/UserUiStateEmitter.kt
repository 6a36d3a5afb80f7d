/*
 * Renders registration states on the user step. A user-page state clears both field errors and
 * copies the state's name and surname into the fields when they differ. An invalid-user-info state
 * sets an error only on the fields its flags mark. The name and surname are handled separately, so
 * one can show an error while the other stays clear.
 */
package registration

import kotlinx.coroutines.flow.FlowCollector
import lu.lorbevan.android.R
import registration.RegistrationUiState.InvalidUserInfo
import registration.RegistrationUiState.OnUserPage

class UserUiStateEmitter(
    private val fragment: UserStepFragment,
) : FlowCollector<RegistrationUiState> {
    override suspend fun emit(value: RegistrationUiState) {
        if (value is OnUserPage) {
            val name = value.name

            fragment.binding.nameInputLayout.error = null
            val nameEditText = fragment.binding.nameEditText
            val nameText = nameEditText.text.toString().trim()
            // Trimmed text is compared, so a field holding "Ann " is left as is for state name
            // "Ann", and an empty state name never clears what was typed.
            if (nameText != name && name.isNotEmpty()) {
                nameEditText.setText(name)
            }


            fragment.binding.surnameInputLayout.error = null
            val surname = fragment
                .binding
                .surnameEditText
                .text
                .toString()
                .trim()

            val fragmentSurname = value.surname
            // Same rule as for the name: an empty surname in the state leaves the field unchanged.
            if (surname != fragmentSurname && fragmentSurname.isNotEmpty()) {
                fragment.binding.surnameEditText.setText(fragmentSurname)
            }
        } else if (value is InvalidUserInfo) {
            // Errors are only set here, never cleared; the next user-page state clears them.
            if (value.error.isInvalidName) {
                fragment.binding.nameInputLayout.error =
                    fragment.getString(R.string._inserisci_un_nome)
            }

            if (value.error.isInvalidSurname) {
                fragment.binding.surnameInputLayout.error =
                    fragment.getString(R.string._inserisci_un_cognome)
            }
        }
    }
}
