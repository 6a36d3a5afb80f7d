/*
 * Launches the login screen from a RegisterInput and turns its result code into a RegisterResult.
 */
package register

import android.app.Activity
import android.content.Intent
import android.content.Context
import h.a_2
import it.mivenia.android.profile.login.LoginActivity

class RegisterResultContract : a_2<RegisterInput, RegisterResult>() {
    override fun a(context: Context, input: RegisterInput): Intent {
        return LoginActivity.Launcher.createIntent(
            context = context,
            loginType = input.loginType,
            entryPoint = input.entryPoint,
            user = input.socialUser
        )
    }

    override fun c(intent: Intent?, resultCode: Int): RegisterResult {
        // Only RESULT_OK counts as valid; cancelled or any other code gives false, and the
        // returned intent is ignored.
        return RegisterResult(isValid = resultCode == Activity.RESULT_OK)
    }
}
