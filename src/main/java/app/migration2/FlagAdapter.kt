/*
 * Supplies action-button state from a user manager and an integer flag. Sorting follows the login
 * state, and action buttons are on for any nonzero flag value.
 */
package app.migration2

import ad.list.ActionButtonsState
import adtracking.events.AdListActionEvent.ListContext
import app.session.api.UserSession.UserManagerImpl

class FlagAdapter(
    val delegate: UserManagerImpl,
    val flags: Int,
) : ActionButtonsState {
    override fun isSortingEnabled(): Boolean = delegate.isLoggedIn()
    override fun isActionButtonsEnabled(): Boolean =
        flags != 0

    override val filterState: ListContext get() =
        ListContext.ListContextType

    override fun refresh() {

    }
}
