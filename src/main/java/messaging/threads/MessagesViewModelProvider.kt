/*
 * Adds nothing to DeferredAction: the user session, supplier and SavedStateHandle-based factory
 * are forwarded unchanged.
 */
package messaging.threads

import androidx.lifecycle.SavedStateHandle
import app.session.api.UserSession
import profile.login.DeferredAction

class MessagesViewModelProvider(
    userManager: UserSession,
    supplier: () -> Any?,
    viewModelFactory: (SavedStateHandle) -> Any?
) : DeferredAction(userManager, supplier, viewModelFactory)
