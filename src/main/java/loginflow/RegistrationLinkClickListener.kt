package loginflow

import android.view.View
import it.mivenia.android.profile.login.LoginFragment

/**
 * The login screen's registration link: opens sign-up through the host's navigator.
 */
class RegistrationLinkClickListener(private val fragment: LoginFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        // Does nothing when the host is not a LoginNavigator.
        fragment.navigator?.onSignUpClicked()
    }
}
