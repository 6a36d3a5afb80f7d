/*
 * Forwards view clicks to the fragment navigator's onBackClicked; does nothing when that navigator
 * is null.
 */
package profile.login

import android.view.View
import it.mivenia.android.profile.login.LoginFragment

class OnBackClickListener(private val fragment: LoginFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        fragment.navigator?.onBackClicked()
    }
}
