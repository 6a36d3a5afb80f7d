/*
 * socialUserName is read from the token, socialUserEmail from the account type.
 */
package auth

import auth.social.SocialUser

data class SocialLoginFormModel(val socialUser: SocialUser, val deviceFingerprint: String){
    val socialUserName = socialUser.token
    val socialUserEmail = socialUser.accountType
}
