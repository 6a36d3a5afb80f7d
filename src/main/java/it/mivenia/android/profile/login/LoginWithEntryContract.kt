/*
 * Launches the login activity for the input's login type, entry point and social user, and hands
 * back the raw result code and intent unread, leaving the caller to interpret the outcome.
 */
package it.mivenia.android.profile.login

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import profile.login.OnBoardingLoginResultInput
import profile.login.OnBoardingLoginResultOutput

class LoginWithEntryContract : ActivityResultContract<OnBoardingLoginResultInput, OnBoardingLoginResultOutput>() {

    override fun createIntent(context: Context, input: OnBoardingLoginResultInput): Intent {
        return LoginActivity.Launcher.createIntent(
            context,
            input.loginType,
            entryPoint = input.entryPoint,
            user = input.socialUser,
        )
    }

    /**
     * A null intent is passed through as it is.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): OnBoardingLoginResultOutput {
        return OnBoardingLoginResultOutput(resultCode, intent)
    }
}
