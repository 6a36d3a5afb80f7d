package auth.google

import android.content.Intent
import android.content.IntentSender
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner as w_2
import auth.social.SocialUser
import it.mivenia.android.domain.Result

/**
 * Access point to Google services.
 *
 * An abstraction layer of the Google Sign's user account API.
 */
interface GoogleSignInController {

    /**
     * Reference to the [GoogleButtonInfo] which contains the buttons information.
     */
    fun getButtonInfo(): GoogleButtonInfo

    /**
     * Attach the activity instance to the instance of the controller.
     *
     * @param maybeActivity The current instance of the [FragmentActivity]
     */
    fun attachActivity(maybeActivity: FragmentActivity)

    /**
     * Parse the credentials provided by the One Tap intent launcher.
     *
     * @param resultIntent A [Intent] of the result.
     */
    fun parseCredentials(resultIntent: Intent?): OneTapCredentials

    /**
     * Dismiss any UI belonging to one of Google Play services API.
     */
    fun dismiss()

    /**
     * Create a one-tap sign in intent [Intent].
     */
    fun createSignInIntent(): Intent

    /**
     * Resolve the sign-in result [Intent] into a [SocialUser].
     *
     * @param resultIntent A [Intent] of the result.
     */
    fun resolveSignInResult(resultIntent: Intent): Result<SocialUser>

    /**
     * Initializes and starts the sign in process.
     *
     * @param followingTask Callback invoked with an [IntentSender].
     */
    fun startIntentSender(
        owner: w_2,
        followingTask: (IntentSender) -> Unit
    )

    /**
     * Sign out of the current account.
     */
    fun signOut()
}
