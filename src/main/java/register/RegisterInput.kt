/*
 * Carries the login type, social user and entry point from which RegisterResultContract builds the
 * login intent.
 */
package register

import app.analytics2.EntryPoint
import auth.social.SocialUser

data class RegisterInput(
    val loginType: Int,
    val socialUser: SocialUser,
    val entryPoint: EntryPoint
) {
    override fun toString(): String {
        return "RegisterResultInput(loginType=$loginType, socialUser=$socialUser, entryPoint=$entryPoint)"
    }
}
