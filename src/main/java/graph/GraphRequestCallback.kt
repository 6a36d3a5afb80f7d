package graph

import app.session.api.LoginBaseFragment
import auth.social.SocialUser
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import org.json.JSONException
import org.json.JSONObject
import profile.login.LoginState

/**
 * Receives the Facebook profile of a login (action 10, the only one) and starts the social login
 * with it. A response with an error, without a profile or missing a field fails the login as a
 * Facebook error.
 */
class GraphRequestCallback(
    private val action: Int,
    private val fragment: LoginBaseFragment,
    private val token: AccessToken
) : GraphRequest.GraphJSONObjectCallback {

    override fun onCompleted(obj: JSONObject?, response: GraphResponse?) {
        val user = obj?.takeIf { response?.error == null }?.let { json ->
            try {
                SocialUser(
                    name = json.getString("first_name"),
                    surname = json.getString("last_name"),
                    mail = json.getString("email"),
                    userId = json.getString("id"),
                    mode = "oauth",
                    type = "social",
                    accountType = "facebook",
                    token = token.token
                )
            } catch (e: JSONException) {
                null
            }
        }
        if (user != null) {
            fragment.viewModel.startSocialLogin(user)
        } else {
            fragment.viewModel.mutableUiState.value = LoginState.LoginError.FacebookLoginError
        }
    }
}
