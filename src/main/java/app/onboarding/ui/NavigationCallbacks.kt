/*
 * Adapts the login listener interface to three plain callbacks. Showing the profile runs the
 * next-click callback, sign-up navigation passes its user on, and a finished result forwards its
 * success flag. Every other event does nothing.
 */
package app.onboarding.ui

import auth.social.SocialUser as LoginUser
import profile.login.LoginNavigator as LoginViewListener

internal class NavigationCallbacks(
    private val onNextClicked: () -> Unit,
    private val onItemSelected: (LoginUser) -> Unit,
    private val onEnabledChanged: (Boolean) -> Unit
) : LoginViewListener {


    override fun onBackClicked() = Unit

    override fun showLoginError() = Unit

    override fun showProfile() {
        onNextClicked()
    }

    override fun navigateToSignUp(user: LoginUser) {
        onItemSelected(user)
    }

    override fun onSignUpClicked() = Unit

    override fun onForgotPasswordClicked() = Unit

    override fun finishWithResult(success: Boolean) {
        onEnabledChanged(success)
    }

    override fun showLoading() = Unit

    override fun hideLoading() = Unit
}
