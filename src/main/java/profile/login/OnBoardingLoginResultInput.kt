/*
 * Holds a login type, an optional social user, and an entryPoint that defaults to Onboarding.
 */
package profile.login

import app.analytics2.EntryPoint
import auth.social.SocialUser

data class OnBoardingLoginResultInput(
    val loginType: Int,
    val socialUser: SocialUser?,
    val entryPoint: EntryPoint = EntryPoint.Onboarding
)
