/*
 * Renders each state from the view model onto the login fragment: a progress dialog while loading,
 * field errors, a one-off error dialog and the button's enabled flag. StateFlow hands a new
 * collector the current value first. Clearing the output error after the dialog makes this
 * collector run once more with the other fields unchanged.
 */
package emaillogin

import android.app.ProgressDialog
import app.core2.showDialog
import lu.lorbevan.android.R

class UiStateObserver(
    private val fragment: EmailLoginFragment
) {
    suspend operator fun invoke() {
        fragment.viewModel.uiState
            .collect { uiState ->
                if (uiState.isLoading) {
                    // Shown on every emission with isLoading set; it is indeterminate and cannot
                    // be cancelled by the user.
                    fragment.progressDialog = ProgressDialog.show(
                        fragment.activity,
                        fragment.getString(R.string._accesso_in_corso),
                        fragment.getString(R.string._caricamento___),
                        true,
                        false
                    )
                } else if (fragment.progressDialog?.isShowing == true) {
                    // Only a dialog still on screen is dismissed, so a state that never loaded
                    // does nothing here.
                    fragment.progressDialog?.dismiss()
                }

                val inputError = uiState.inputError
                // Each flag drives its own field, so both fields can show an error at once.
                if (inputError.hasEmailInputError) {
                    fragment.binding.emailInputLayout.error =
                        fragment.getString(R.string._inserisci_username_o_email_validi)
                }
                if (inputError.hasPasswordInputError) {
                    fragment.binding.passwordInputLayout.error =
                        fragment.getString(R.string._inserisci_una_password)
                }

                val outputError = uiState.outputError
                if (outputError != null) {
                    // Any output error turns the button back on before the dialog is built.
                    fragment.binding.buttonLogin.isEnabled = true
                    val message = when (outputError) {
                        is EmailLoginError.InvalidLoginError -> {
                            var errorMessage = outputError.message
                            // A null or empty message skips unescaping and falls through to the
                            // fallback text below.
                            if (!errorMessage.isNullOrEmpty()) {
                                // The server sends escaped newlines and apostrophes
                                errorMessage = errorMessage.replace("\\n", "\n").replace("\\'", "'")
                            }
                            val fallback = fragment.getString(R.string._accesso_non_riuscito)
                            if (errorMessage.isNullOrEmpty()) fallback else errorMessage
                        }

                        is EmailLoginError.EmailPendingError ->
                            fragment.getString(R.string._controlla_la_tua_casella_di_posta_per_verificare_il_tuo_account)

                        is EmailLoginError.UserDisabledError ->
                            fragment.getString(
                                R.string._account_non_attivo_per_informazioni_scrivere_a___s,
                                outputError.contactEmail
                            )

                        else -> fragment.getString(R.string._accesso_non_riuscito)
                    }
                    // No dialog appears when the fragment has no context, yet the error is still
                    // cleared below; the pending-email case has no title.
                    fragment.context?.showDialog {
                        if (outputError !is EmailLoginError.EmailPendingError) {
                            setTitle(R.string._errore)
                        }
                        setMessage(message)
                        setPositiveButton(android.R.string.ok, null)
                    }
                    // Shown once: a new collection of the state does not show it again.
                    fragment.viewModel.mutableUiState.value = uiState.copy(outputError = null)
                }

                // The button is only switched off here; it is switched back on only in the output
                // error branch above.
                if (!uiState.isLoginButtonEnabled) {
                    fragment.binding.buttonLogin.isEnabled = false
                }
            }
    }
}
