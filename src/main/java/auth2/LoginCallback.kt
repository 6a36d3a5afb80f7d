/*
 * Reports the result of an email/password login started by LoginPresenter to analytics and to the
 * presenter's view. On error it signs the user out of Google sign-in and then shows the error.
 */
package auth2

import app.analytics2.AnalyticsManager
import app.auth.event.AuthMethod
import app.auth.event.SignInCompletedEvent
import app.auth.event.SignInFailedEvent
import j40.y_2
import profile.login.data.AuthLoginResponse

class LoginCallback(private val presenter: LoginPresenter) : y_2<AuthLoginResponse>() {

    override fun b() {
        presenter.view.hideProgress()
    }

    override fun d(response: AuthLoginResponse) {
        AnalyticsManager
            .track(
                SignInCompletedEvent(
                    AuthMethod.GoogleOneTapMethod,
                    presenter.screen
                )
            )
        // hasB2b is checked first, so it wins even when b2c is also set. If neither holds, the
        // view is left as it was and only the event is tracked.
        when {
            response.hasB2b -> {
                presenter.view.dismissDialog()
            }
            response.b2c != null -> {
                presenter.view.setLoading(false)
            }
        }
    }

    override fun onError(e: Throwable) {
        AnalyticsManager
            .track(
                SignInFailedEvent(
                    presenter.screen,
                    1
                )
            )
        presenter.googleSignIn.signOut()
        presenter.view.apply {
            hideProgress()
            showError(e)
        }
    }
}
