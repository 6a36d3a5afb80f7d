/*
 * Lets callers launch LoginActivity through the activity result API with only the login type and
 * entry point, and turns the result code into a success flag.
 */
package it.mivenia.android.profile.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import profile.login.LoginActivityResultInput
import profile.login.LoginActivityResultOutput

class LoginContract : ActivityResultContract<LoginActivityResultInput, LoginActivityResultOutput>() {

    override fun createIntent(context: Context, input: LoginActivityResultInput): Intent {
        return LoginActivity.Launcher.createIntent(
            context = context,
            loginType = input.loginType,
            entryPoint = input.entryPoint,
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): LoginActivityResultOutput {
        // Any code other than RESULT_OK, cancel included, reports failure. The returned intent and
        // its loginFrom extra are ignored.
        return LoginActivityResultOutput(resultCode == Activity.RESULT_OK)
    }
}
