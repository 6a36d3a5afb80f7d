/*
 * Exception carrying the social login form when the user is unregistered.
 */
package it.mivenia.android.profile.data

import auth.SocialLoginFormModel

class UserNotRegisteredError(val socialLoginModel: SocialLoginFormModel) : Exception()
