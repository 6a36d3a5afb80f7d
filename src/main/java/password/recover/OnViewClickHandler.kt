/*
 * Click callback forwarding to the fragment listener's onBackClicked; a null listener means no
 * action.
 */
package password.recover

import android.view.View

class OnViewClickHandler(private val fragment: PasswordRecoverFragment) :
    Function1<@JvmSuppressWildcards View, Unit> {

    override fun invoke(it: View) {
        fragment.listener?.onBackClicked()
    }
}
