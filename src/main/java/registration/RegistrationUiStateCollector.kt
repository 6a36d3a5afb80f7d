/*
 * Drives RegistrationFragment from its view model's state stream: collectUiState suspends while
 * collecting, and each state updates the fragment's pager, progress dialog or error dialog. The
 * pager adapter is built from the first Initialized state and kept in the fragment's coordinator
 * field, and page states move the pager to their index. Errors dismiss a showing progress dialog,
 * show a dialog set up by ErrorDialogConfigurer, then clear the error in the view model.
 */
package registration

import android.app.ProgressDialog
import android.content.DialogInterface
import app.core2.showDialog
import kotlinx.coroutines.flow.FlowCollector
import lu.lorbevan.android.R
import validation.RegistrationError

internal class RegistrationUiStateCollector(
    private val fragment: RegistrationFragment,
) {

    /**
     * Suspends until the state flow completes or the calling coroutine is cancelled, so the
     * caller's scope decides how long collection lasts.
     */
    suspend fun collectUiState() {
        fragment.viewModel
            .state
            .collect(
                UiStateEmitter(
                    fragment = fragment,
                ),
            )
    }

    private class UiStateEmitter(
        private val fragment: RegistrationFragment,
    ) : FlowCollector<RegistrationUiState> {
        override suspend fun emit(value: RegistrationUiState) {
            when (value) {
                is RegistrationUiState.Initialized -> {
                    val steps = value.steps
                    val coordinator = fragment.coordinator
                    // Once an adapter exists, later Initialized states are ignored, so a changed
                    // step list does not rebuild the pager.
                    if (coordinator == null) {
                        fragment.coordinator = RegistrationStepsAdapter(
                            fragment = fragment,
                            items = steps,
                        ).also {
                            fragment.binding.viewPager.adapter = it
                        }
                    }
                }
                is RegistrationUiState.OnEmailPage -> {
                    fragment.moveToPage(value.indexPage)
                }
                is RegistrationUiState.OnUserPage -> {
                    fragment.moveToPage(value.indexPage)
                }
                is RegistrationUiState.OnPhonePage -> {
                    fragment.moveToPage(value.indexPage)
                }
                is RegistrationUiState.OnPasswordPage -> {
                    fragment.moveToPage(value.indexPage)
                }
                is RegistrationUiState.ErrorWithAlert -> {
                    // A progress dialog left open by Loading is hidden before the error is shown.
                    fragment.progressDialog?.run {
                        if (isShowing) dismiss()
                    }
                    val error = value.error
                    val errorMessage = when (error) {
                        is RegistrationError.Failed -> {
                            val message = error.message
                            // The error's own message is used only when it is non-null and
                            // non-empty; otherwise the generic retry message is shown.
                            if (!message.isNullOrEmpty()) {
                                message
                            } else {
                                fragment.getString(R.string._si_e_verificato_un_errore__riprova_piu_tardi)
                            }
                        }
                        is RegistrationError.EmailPending -> {
                            fragment.getString(R.string._controlla_la_tua_casella_di_posta_per_verificare_il_tuo_account)
                        }
                        is RegistrationError.EmailAlreadyExist -> {
                            fragment.getString(R.string._lindirizzo_email_e_gia_in_uso)
                        }
                        is RegistrationError.UserDisabled -> {
                            fragment.getString(R.string._account_non_attivo_per_informazioni_scrivere_a___s, error.contactEmail)
                        }
                        else -> {
                            fragment.getString(R.string._si_e_verificato_un_errore__riprova_piu_tardi)
                        }
                    }
                    // Only EmailPending and EmailAlreadyExist get an OK action that asks the view
                    // model to send the email again; other errors pass null.
                    val reSend = when (error) {
                        is RegistrationError.EmailPending,
                        is RegistrationError.EmailAlreadyExist,
                            -> {
                            DialogInterface.OnClickListener { _, _ ->
                                fragment.viewModel.sendEmailAgain()
                            }
                        }
                        else -> {
                            null
                        }
                    }
                    fragment.context?.showDialog(
                        ErrorDialogConfigurer(
                            state = error,
                            message = errorMessage,
                            listener = reSend,
                        ),
                    )
                    // The error is cleared once the dialog has been requested; if the fragment has
                    // no context, no dialog appears but the error is still cleared.
                    fragment.viewModel.clearRegistrationError()
                }
                is RegistrationUiState.Loading -> {
                    val progressDialog = fragment.progressDialog
                    // The dialog is created once, indeterminate and not cancelable, and later
                    // Loading states reuse it by calling show again.
                    if (progressDialog == null) {
                        fragment.progressDialog = ProgressDialog.show(
                            fragment.activity,
                            fragment.getString(R.string._registrazione___),
                            fragment.getString(R.string._caricamento___),
                            true,
                            false,
                        )
                    } else {
                        progressDialog.show()
                    }
                }
                else -> Unit
            }
        }
    }
}
