/*
 * Finishes the host activity when the login web dialog completes, passing its values as extras,
 * with RESULT_OK, or RESULT_CANCELED on error.
 */
package app.login.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.facebook.FacebookException

class ActivityResultForwarder(private val owner: LoginDialogFragment) :
    LoginWebDialog.OnCompleteListener {
    override fun onComplete(values: Bundle?, error: FacebookException?) {
        // A fragment already detached from its activity drops the result.
        val activity = owner.activity ?: return
        val intent = Intent()
        // Null values without an error still finish with RESULT_OK and empty extras.
        intent.putExtras(values ?: Bundle())
        activity.setResult(if (error == null) Activity.RESULT_OK else Activity.RESULT_CANCELED, intent)
        activity.finish()
    }
}
