package app.session.api

import android.content.DialogInterface
import logging.Log2
import app.auth.b0_2
import app.auth.s_2
import app.auth.z_2
import v1.m3_2

/**
 * Extracted click listener for when the email permission was declined.
 */
class LoginRequestClickListener(
    private val loginResult: b0_2,
    private val delegate: LoginBaseFragment,
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        Log2.info("LoginDelegate", "Opening new request")
        // Nothing happens unless the token's c collection lists "email"; the click then only logs.
        val token = loginResult.a
        if (token.c.contains("email")) {
            val provider = z_2.f.a()
            val permissions = listOf("email")
            // The fragment is wrapped here so the repeated request is started from it rather than
            // from an activity.
            val fragmentWrapper = m3_2(0)
            fragmentWrapper.a = delegate
            z_2.f(permissions)
            // Only the email permission is requested again, not the full set used at first login.
            val request = provider.a(s_2(permissions))
            provider.e(z_2.c_2(fragmentWrapper), request)
        }
    }
}
