/*
 * Turns each state into UI. Edit and Error close the progress dialog, Loading opens one, and Error
 * and Success show an alert. The error alert also clears the email field and re-enables the
 * recover button. Its OK only closes the dialog, while the success alert's OK goes through
 * DialogDismissListener to the activity's back handling.
 */
package password.recover

import android.app.ProgressDialog
import app.core2.showDialog
import kotlinx.coroutines.flow.FlowCollector
import lu.lorbevan.android.R

class UiStateEmitter(private val fragment: PasswordRecoverFragment) :
    FlowCollector<PasswordRecoverState> {

    override suspend fun emit(value: PasswordRecoverState) {
        when (value) {
            PasswordRecoverState.EditState -> PasswordRecoverFragment.dismissProgressDialog(
                fragment = fragment
            )

            is PasswordRecoverState.ErrorState -> {
                val errorMessage = value.errorMessage
                PasswordRecoverFragment.dismissProgressDialog(
                    fragment = fragment
                )
                // With no context nothing is shown, but the field reset and the button re-enable
                // below still run.
                fragment.context?.showDialog {
                    setMessageResId(R.string._errore)
                    // A missing or blank message falls back to the generic text
                    setTitle(
                        errorMessage?.takeUnless(String::isBlank)
                            ?: fragment.getString(R.string._se_il_tuo_indirizzo_e_presente_nei_nostri_sistemi_riceverai_una_mail_con_le_istruzioni_per_modificare_la_tua_password)
                    )
                    // Passing true makes OK only close the dialog, so the user stays on the
                    // cleared form and can retry.
                    setNegativeButton(
                        android.R.string.ok,
                        DialogDismissListener(true, fragment)
                    )
                }
                fragment.binding.emailEditText.setText("")
                fragment.binding.buttonRecover.isEnabled = true
            }

            PasswordRecoverState.LoadingState -> {
                // Indeterminate and not cancelable, so it stays up until a later state dismisses
                // it. Loading seen again after a stop keeps the dialog already shown.
                if (fragment.progressDialog?.isShowing != true) {
                    // Stored on the fragment so that the isShowing check above finds it when
                    // Loading arrives again.
                    fragment.progressDialog = ProgressDialog.show(
                        fragment.activity,
                        fragment.getString(R.string._recupero_password_in_corso),
                        fragment.getString(R.string._caricamento___),
                        true,
                        false
                    )
                }
            }

            PasswordRecoverState.SuccessState -> {
                // Success closes the loading dialog before its alert appears.
                PasswordRecoverFragment.dismissProgressDialog(
                    fragment = fragment
                )
                fragment.context?.showDialog {
                    setTitle(fragment.getString(R.string._se_il_tuo_indirizzo_e_presente_nei_nostri_sistemi_riceverai_una_mail_con_le_istruzioni_per_modificare_la_tua_password))
                    // Passing false makes OK trigger the activity's back handling through the
                    // back-pressed dispatcher.
                    setNegativeButton(
                        android.R.string.ok,
                        DialogDismissListener(false, fragment)
                    )
                }
            }
        }
    }
}
