/*
 * Activity-result contract that opens WebViewProfileActivity with the URL as an extra and turns
 * the reply into a validity flag, or into null when the activity did not return RESULT_OK.
 */
package profile.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import it.mivenia.android.profile.edit.presentation.WebViewProfileActivity

class WebViewProfileContract : ActivityResultContract<SilentLoginResultInput, SilentLoginResultOutput?>() {
    public override fun createIntent(context: Context, input: SilentLoginResultInput): Intent {
        val url = input.url
        val intent = Intent(context, WebViewProfileActivity::class.java)
        intent.putExtra("WebViewProfileActivity.Url", url)
        return intent
    }

    public override fun parseResult(resultCode: Int, intent: Intent?): SilentLoginResultOutput? {
        val command = intent?.getStringExtra("command")
        // isValid needs RESULT_OK and a command extra of changePassword, refresh or changeEmail;
        // for example, RESULT_OK with the command logout gives isValid false, while a canceled
        // result gives null.
        val isValid = resultCode == Activity.RESULT_OK && (
            command == "changePassword" ||
                command == "refresh" ||
                command == "changeEmail"
            )
        return if (resultCode == Activity.RESULT_OK) SilentLoginResultOutput(isValid) else null
    }
}
