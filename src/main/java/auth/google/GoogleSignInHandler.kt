package auth.google

import androidx.fragment.app.FragmentActivity
import app.auth.SocialSession

/**
 * Binds a [GoogleSignInController] to an activity and runs its work on the UI thread.
 */
class GoogleSignInHandler(
    private val activity: FragmentActivity,
    val accountService: GoogleSignInController
) : SocialSession {
    /**
     * The activity is attached once, at construction, before any signOut call.
     */
    init {
        accountService.attachActivity(activity)
    }

    override fun signOut() {
        // Sign-out is posted to the UI thread, whichever thread calls signOut.
        activity.runOnUiThread {
            accountService.signOut()
        }
    }
}
