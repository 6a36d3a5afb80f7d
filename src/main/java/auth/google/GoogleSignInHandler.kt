package auth.google

import androidx.fragment.app.FragmentActivity

/**
 * Binds a [GoogleSignInController] to an activity and runs its work on the UI thread.
 */
class GoogleSignInHandler(
    private val activity: FragmentActivity,
    private val accountService: GoogleSignInController
) : SignInTaskRunner {
    /**
     * The activity is attached once, at construction, before any runTask call.
     */
    init {
        accountService.attachActivity(activity)
    }

    override fun runTask() {
        // Sign-out is posted to the UI thread, whichever thread calls runTask.
        activity.runOnUiThread {
            accountService.signOut()
        }
    }
}
