/*
 * Hands every completion of the login web dialog, values and error unchanged, to the owning
 * fragment's handleResult.
 */
package app.login.dialog

import android.os.Bundle
import com.facebook.FacebookException

class DialogResultForwarder(private val owner: LoginDialogFragment) :
    LoginWebDialog.OnCompleteListener {
    override fun onComplete(values: Bundle?, error: FacebookException?) {
        owner.handleResult(values, error)
    }
}
