/*
 * Acts as a function that takes an IntentSender, wraps it in an IntentSenderRequest and launches
 * it through the fragment's resultLauncher.
 */
package profile.login

import android.content.IntentSender
import androidx.activity.result.IntentSenderRequest
import it.mivenia.android.profile.login.LoginFragment

class IntentSenderLauncher(private val fragment: LoginFragment) : (IntentSender) -> Unit {
    override fun invoke(intentSender: IntentSender) {
        fragment.resultLauncher.launch(IntentSenderRequest.Builder(intentSender).build(), null)
    }
}
