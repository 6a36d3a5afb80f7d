/*
 * Reports the result of a Google one-tap social login to analytics and drives the presenter's
 * view. An existing account is treated as a sign-in and a new account as a sign-up. An
 * unregistered user is not shown as an error; instead the view is bound to the SocialUser that
 * LoginPresenter built.
 */
package auth2

import app.analytics2.AnalyticsManager
import app.auth.event.AuthMethod
import app.auth.event.SignInCompletedEvent
import app.auth.event.SignInFailedEvent
import app.auth.event.SignUpCompletedEvent
import app.login.SocialLoginResponse
import auth.social.SocialUser
import it.mivenia.android.profile.data.UserNotRegisteredError
import j40.y_2

class SocialLoginCallback(
    private val presenter: LoginPresenter,
    private val profile: SocialUser,
) : y_2<SocialLoginResponse>() {

    override fun b() {
        presenter.view.hideProgress()
    }

    override fun d(response: SocialLoginResponse) {
        val socialSignType = response.typeOfSocialSign

        // A sign type other than these two tracks no event and changes nothing in the view.
        when {
            socialSignType is SocialLoginResponse.SocialSignType.LoginSignType -> {
                AnalyticsManager
                    .track(
                        SignInCompletedEvent(
                            AuthMethod.GoogleOneTapMethod,
                            presenter.screen
                        )
                    )
                presenter.view.setLoading(true)
            }
            socialSignType is SocialLoginResponse.SocialSignType.SignupSignType -> {
                AnalyticsManager
                    .track(
                        SignUpCompletedEvent(
                            AuthMethod.GoogleOneTapMethod,
                            presenter.screen
                        )
                    )
                presenter.view.showDialog()

            }
        }
    }

    override fun onError(e: Throwable) {
        // UserNotRegisteredError keeps the Google session signed in and records no failure event.
        // Every other error signs out, shows the error and then tracks SignInFailedEvent.
        when (e) {
            is UserNotRegisteredError -> {
                presenter.view.hideProgress()
                presenter.view.bindState(profile)
            }
            else -> {
                presenter.googleSignIn.signOut()
                presenter.view.apply {
                    hideProgress()
                    showError(e)
                }
                AnalyticsManager
                    .track(
                        SignInFailedEvent(
                            presenter.screen,
                            1
                        )
                    )
            }
        }
    }
}
