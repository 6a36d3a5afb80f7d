package messaging.threads

import androidx.lifecycle.l0_2
import app.session.api.UserSession
import profile.login.DeferredAction

/**
 * Passes the supplier and factory unchanged to DeferredAction and adds no behavior of its own.
 */
class MessagesViewModelProvider(
    userManager: UserSession,
    supplier: () -> Any?,
    viewModelFactory: (l0_2) -> Any?
) : DeferredAction(userManager, supplier, viewModelFactory)
