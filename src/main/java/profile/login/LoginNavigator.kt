/*
 * Screen operations LoginViewModel delegates to, covering finishing with a result, navigation,
 * loading indicators and error display.
 */
package profile.login

import auth.social.SocialUser

interface LoginNavigator {
    fun finishWithResult(loginSuccessful: Boolean)
    fun navigateToSignUp(user: SocialUser)
    fun showLoading()
    fun hideLoading()
    fun showLoginError()
    fun onBackClicked()
    fun onSignUpClicked()
    fun onForgotPasswordClicked()
    fun showProfile()
}
