/*
 * Handles the end of a One Tap beginSignIn task and passes the resulting IntentSender to a
 * callback, but only while the lifecycle owner is at least STARTED.
 */
package signin

import android.content.IntentSender
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import logging.Log2

class IntentSenderListener(
    private val lifecycleOwner: LifecycleOwner,
    private val callback: (IntentSender) -> Unit
) : OnCompleteListener<BeginSignInResult> {

    override fun onComplete(task: Task<BeginSignInResult>) {
        // A result that arrives after the owner dropped below STARTED is discarded, with no
        // callback and no log.
        if (!lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return

        try {
            // task.result throws if the task failed; such errors, and any thrown by the callback,
            // are logged and swallowed.
            val intentSender = task.result.pendingIntent.intentSender
            callback.invoke(intentSender)
        } catch (e: Exception) {
            Log2.logException(GoogleAccountServiceWrapper.TAG, e)
        }
    }
}
