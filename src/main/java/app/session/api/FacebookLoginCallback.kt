package app.session.api

import androidx.core.os.bundleOf
import app.core2.DialogUtils
import com.facebook.FacebookException
import graph.GraphRequestCallback
import logging.Log2
import lu.lorbevan.android.R
import app.auth.b0_2
import profile.login.LoginState

class FacebookLoginCallback(private val fragment: LoginBaseFragment) : q8.m_2<b0_2> {
    /**
     * Cancellation only logs; the ui state is left unchanged.
     */
    override fun a() = Log2.debug("LoginDelegate", "Facebook request was canceled")

    override fun b(loginResult: b0_2) {
        Log2.debug("LoginDelegate", "Facebook request was successful")
        val token = loginResult.a
        // Profile fields are fetched only when the token's b collection lists "email"; otherwise
        // the user is told the email is required.
        if (token.b.contains("email")) {
            val callback = q8.u_2(GraphRequestCallback(10, fragment, token), 0)
            q8.t_2(token, "me", null, null, callback, 32).apply {
                // Limits the response to id, first and last name, and email.
                this.d = bundleOf("fields" to "id,first_name,last_name,email")
            }.d()
        } else {
            DialogUtils.createDialogBuilder(fragment.activity).apply {
                this.setTitleResId(R.string._attenzione)
                this.setMessageResId(R.string._per_il_corretto_funzionamento_dell_applicazione_e_necessario_fornire_il_tuo_indirizzo_e_mail)
                this.setCancelable(false)
                // OK starts a new email permission request; Cancel just closes the dialog.
                this.setPositiveButton(android.R.string.ok, LoginRequestClickListener(loginResult, fragment))
                this.setNegativeButton(R.string._annulla, null)
            }.show()
        }
    }

    override fun c(e: FacebookException) {
        // Every Facebook failure maps to the same state, shown by the fragment as the Facebook
        // error message.
        fragment.viewModel.mutableUiState.value = LoginState.LoginError2.FacebookLoginError
    }
}
