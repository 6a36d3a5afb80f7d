/*
 * Serves AdDetailFragment in two ways: d handles a result according to type, and a handles insets.
 * With type 0, d refreshes favourites when the login result is valid; any other type treats the
 * result as a nullable PhoneResult and, if present, refreshes the adapter and shows an info
 * message. Each call to a adds a ScrollLayoutListener to the content root's tree observer, then
 * returns the view's default inset handling.
 */
package ad.detail

import android.view.View
import androidx.core.view.WindowInsetsCompat
import g.b_2
import it.mivenia.android.ad.detail.presentation.AdDetailFragment
import profile.login.LoginFromAdResultOutput
import message.Message
import message.showMessage
import phone.PhoneResult
import androidx.core.view.ViewCompat
import q3.z_2

class AdDetailInsetsListener(
    private val owner: AdDetailFragment,
    private val type: Int
) : b_2<Any?>,
    z_2 {
    override fun d(result: Any?) {
        when (type) {
            0 -> {
                // A result of any other type makes this cast throw.
                val res = result as LoginFromAdResultOutput
                if (res.isValid) {
                    owner.presenter.refreshFavourites()
                }
            }
            else -> {
                val res = result as PhoneResult?
                if (res != null) {
                    owner.presenter.refreshAdapter()
                    showMessage(owner, Message.Info)
                }
            }
        }
    }

    override fun a(insets: WindowInsetsCompat, v: View): WindowInsetsCompat? {
        val content = owner.binding.content
        val root = content.root
        val viewTreeObserver = root.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(
            ScrollLayoutListener(
                viewTreeObserver,
                root,
                content,
                owner
            )
        )
        return ViewCompat.onApplyWindowInsets(v, insets)
    }
}
