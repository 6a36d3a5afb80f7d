/*
 * Passes the clicked view's id to the fragment's onSignInButtonClicked, whichever view was
 * clicked.
 */
package profile.login

import android.view.View
import it.mivenia.android.profile.login.LoginFragment

class ViewIdClickListener(private val fragment: LoginFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        fragment.onSignInButtonClicked(v.id)
    }
}
