package messaging.threads

import app.session.api.UserManager

/**
 * The empty state's button action: a guest is sent to login, a signed-in user retries loading.
 */
class BottomBarAdapter(
    private val userManager: UserManager,
    private val onLogin: () -> Boolean,
    private val onRetry: (Any?) -> Boolean,
) {
    fun retry() {
        if (userManager.isLoggedIn()) onRetry(null) else onLogin()
    }
}
