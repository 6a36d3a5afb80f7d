/*
 * Acts as the login view for a fragment that must be a LoginFragment; the cast in the navigator
 * field throws otherwise. Construction attaches the account service to the activity and prepares
 * one reusable progress dialog. Facebook graph responses are turned into a social login request
 * and passed to the navigator. The navigator calls back into this object for progress, errors and
 * onLogin, and onLogin hands the user on to the router together with the fragment.
 */
package it.mivenia.android.profile.login

import account.AccountService
import android.app.ProgressDialog
import androidx.fragment.app.Fragment
import auth.LoginFragment
import base.BaseActivity
import it.mivenia.android.utils.DialogUtils
import login.LoginNavigator
import login.LoginRouter
import login.LoginView
import lu.lorbevan.android.R
import com.facebook.login.LoginManager
import org.json.JSONException
import org.json.JSONObject
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.GraphResponse
import request.SocialLoginRequest
import user.UserInfo

class LoginDelegate(
    val activity: BaseActivity,
    val fragment: Fragment,
    val accountService: AccountService
) :
    LoginView {

    var callbackManager: CallbackManager? = null

    // Login navigator
    val navigator: LoginNavigator? = (fragment as LoginFragment).navigator

    // Progress dialog shown during login
    var progressDialog: ProgressDialog?

    init {
        accountService.attach(activity)

        // One dialog is built once here and reused; showProgress and hideProgress only toggle its
        // visibility.
        progressDialog = DialogUtils.createProgressDialog(activity).apply {
            setTitle(activity.getString(R.string._accesso_in_corso))
            setMessage(activity.getString(R.string._caricamento___))
            isIndeterminate = true
            setCancelable(false)
        }
    }

    /**
     * Builds a social login request from the Facebook graph response and hands it to the navigator.
     */
    fun handleGraphResponse(accessToken: AccessToken, graphObject: JSONObject?, response: GraphResponse?) {
        // A request is built only when the response has a JSON object and no error. A missing key
        // throws JSONException, which gives null. A null request, like a null response, is
        // reported as FacebookLoginError.
        val request =
            response?.jsonObject?.takeIf { response.error == null }?.let { json ->
                try {
                    UserInfo().apply {
                        firstName = json.getString("first_name")
                        lastName = json.getString("last_name")
                        email = json.getString("email")
                        socialUserId = json.getString("id")
                        // These four fixed values mark the request as a Facebook OAuth login; only
                        // the names, email, id and token vary.
                        type = "oauth"
                        token = accessToken.token
                        socialProvider = "facebook"
                        source = "social"
                    }.let { SocialLoginRequest(it) }
                } catch (e: JSONException) {
                    null
                }
            }
        request?.let {
            navigator?.onSocialLogin(it, this)
        } ?: navigator?.onLoginError(FacebookLoginError(), this)
    }

    override fun hideProgress() {
        if (progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
        }
    }

    override fun showProgress() {
        // Checking for false rather than not-true means a null dialog is skipped, and so is a
        // dialog that is already visible.
        if (progressDialog?.isShowing == false) {
            progressDialog?.show()
        }
    }

    override fun onError(e: Throwable?) {
        // Only FacebookLoginError gets its own text; every other error, null included, uses the
        // generic message.
        val msg = when (e) {
            is FacebookLoginError ->
                activity.getString(R.string._accesso_facebook_non_riuscito)
            else ->
                activity.getString(R.string._si_e_verificato_un_errore__riprova_piu_tardi)
        }
        DialogUtils.createAlertDialog(activity).apply {
            builder.a.f = msg
            setPositiveButton(android.R.string.ok, null)
            show()
        }
    }

    /**
     * Shows an alert dialog warning the user that an email address is required.
     */
    fun showEmailRequiredDialog(manager: LoginManager?) {
        DialogUtils.createAlertDialog(activity).apply {
            setTitle(R.string._attenzione)
            setMessage(R.string._per_il_corretto_funzionamento_dell_applicazione_e_necessario_fornire_il_tuo_indirizzo_e_mail)
            setCancelable(false)
            // OK repeats the Facebook login and asks only for the email permission; with a null
            // manager it just closes the dialog.
            setPositiveButton(android.R.string.ok) { _, _ ->
                manager?.logInWithReadPermissions(fragment, listOf("email"))
            }
            // Cancel closes the dialog without another login attempt.
            setNegativeButton(R.string._annulla, null)
            show()
        }
    }

    override fun onLogin(user: UserInfo?, navigator: LoginRouter) {
        navigator.onUserLoggedIn(user, fragment)
    }

    /**
     * Raised for a failed or incomplete Facebook response; onError maps it to its own message.
     */
    class FacebookLoginError : Exception()
}
