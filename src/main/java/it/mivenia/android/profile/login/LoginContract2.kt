/*
 * Adapts the login activity to the activity result API: the input's login type and entry point
 * become the launch intent, and the result is reduced to a single flag.
 */
package it.mivenia.android.profile.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import profile.login.LoginFromAdResultInput
import profile.login.LoginFromAdResultOutput

class LoginContract2 : ActivityResultContract<LoginFromAdResultInput, LoginFromAdResultOutput>() {

    override fun createIntent(
        context: Context,
        input: LoginFromAdResultInput,
    ): Intent {
        return LoginActivity.Launcher.createIntent(
            context,
            loginType = input.loginType,
            entryPoint = input.entryPoint,
        )
    }

    /**
     * Only RESULT_OK gives true; cancel or any other code gives false, and the returned intent is
     * ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): LoginFromAdResultOutput {
        return LoginFromAdResultOutput(
            resultCode == Activity.RESULT_OK,
        )
    }
}
