package app.session.api

import android.content.DialogInterface
import logging.Log2
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

/**
 * Extracted click listener for when the email permission was declined.
 */
class LoginRequestClickListener(
    private val loginResult: LoginResult,
    private val delegate: LoginBaseFragment,
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        Log2.info("LoginDelegate", "Opening new request")
        // Nothing happens unless the token's declined permissions list "email"; the click then only logs.
        val token = loginResult.accessToken
        if (token.declinedPermissions.contains("email")) {
            val provider = LoginManager.getInstance()
            val permissions = listOf("email")
            // The request is started from the fragment rather than from an activity. Only the
            // email permission is requested again, not the full set used at first login.
            provider.logInWithReadPermissions(delegate, permissions)
        }
    }
}
