/*
 * Handles the result of the Facebook login that LoginBaseFragment starts. A canceled attempt is
 * only logged. An error sets the fragment's view model UI state to FacebookLoginError, and the
 * fragment shows that as a dialog. On success the user's id, names and email are fetched with a
 * Graph API "me" request. If email was not granted, a non-cancelable dialog is shown instead, and
 * its OK button hands off to LoginRequestClickListener.
 */
package app.session.api

import androidx.core.os.bundleOf
import app.core2.DialogUtils
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import graph.GraphRequestCallback
import logging.Log2
import lu.lorbevan.android.R
import com.facebook.login.LoginResult
import profile.login.LoginState

class FacebookLoginCallback(private val fragment: LoginBaseFragment) : FacebookCallback<LoginResult> {
    override fun onCancel() = Log2.debug("LoginDelegate", "Facebook request was canceled")

    override fun onSuccess(loginResult: LoginResult) {
        Log2.debug("LoginDelegate", "Facebook request was successful")
        val token = loginResult.accessToken
        // Profile fields are fetched only when the token's permissions list "email"; otherwise
        // the user is told the email is required.
        if (token.permissions.contains("email")) {
            // The request runs asynchronously, and its response goes to a GraphRequestCallback
            // built with the fragment and the same token.
            GraphRequest.newMeRequest(token, GraphRequestCallback(10, fragment, token)).apply {
                this.parameters = bundleOf("fields" to "id,first_name,last_name,email")
            }.executeAsync()
        } else {
            DialogUtils.createDialogBuilder(fragment.activity).apply {
                this.setTitleResId(R.string._attenzione)
                this.setMessageResId(R.string._per_il_corretto_funzionamento_dell_applicazione_e_necessario_fornire_il_tuo_indirizzo_e_mail)
                this.setCancelable(false)
                this.setPositiveButton(android.R.string.ok, LoginRequestClickListener(loginResult, fragment))
                this.setNegativeButton(R.string._annulla, null)
            }.showDialog()
        }
    }

    override fun onError(e: FacebookException) {
        fragment.viewModel.mutableUiState.value = LoginState.LoginError.FacebookLoginError
    }
}
