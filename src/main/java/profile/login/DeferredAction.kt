package profile.login

import app.session.api.UserManager

/**
 * Runs an action that needs a login: when there is a login [onResult] runs right away, otherwise
 * [onAction] runs and [onResult] is deferred until [flushPending]
 *
 * @property sessionProvider Login state
 * @param onAction Action to run when there is no login
 * @param onResult Receives `true` when it runs after a deferred login, `false` when it runs right away
 */
open class DeferredAction(
    private val sessionProvider: UserManager,
    private val onAction: () -> Boolean,
    private val onResult: (Boolean) -> Boolean
) {

    /**
     * Set while a result waits for a login; repeated logged-out calls still leave a single pending
     * result.
     */
    private var pending = false

    /**
     * Runs [onResult] if there is a login, otherwise marks it as pending and runs [onAction]
     *
     * @return A result from [onAction] or [onResult]
     */
    fun tryRun(): Boolean {
        val result: Boolean
        // The login check happens at call time, so a login that completes later only counts once
        // flushPending runs.
        if (sessionProvider.isLoggedIn()) {
            result = onResult(false)
        } else {
            pending = true
            result = onAction()
        }
        return result
    }

    /**
     * Triggers the [onResult] if there was something pending
     */
    fun flushPending() {
        // Runs the deferred result at most once per deferral; its return value is dropped here.
        if (pending) {
            onResult(true)
        }
        // Cleared even when nothing was pending, so a second flush is a no-op.
        pending = false
    }
}
