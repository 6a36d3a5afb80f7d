/*
 * Carries the AuthUser from a social sign-in and whether it was a login or a signup; the signup
 * case also holds the AuthMethod used.
 */
package app.login

import app.auth.event.AuthMethod
import profile.login.data.AuthUser

data class SocialLoginResponse(
    val authUser: AuthUser,
    val typeOfSocialSign: SocialSignType,
) {
    sealed class SocialSignType {
        data object LoginSignType : SocialSignType() {
            override fun toString(): String = "Login"
        }

        data class SignupSignType(val signInMethod: AuthMethod) : SocialSignType() {
            override fun toString(): String = "Signup(signInMethod=$signInMethod)"
        }
    }
}
