/*
 * Action button state for the search list: sorting depends on login, and action buttons are
 * disabled.
 */
package ad.list

import adtracking.events.AdListActionEvent.ListContext
import app.session.api.UserSession

class SearchStateAdapter(
    private val source: UserSession.UserManagerImpl
) : ActionButtonsState {
    /**
     * There is no state to reload here, so refresh does nothing.
     */
    override fun refresh() = Unit

    override val filterState: ListContext get() = ListContext.SearchContext

    override fun isSortingEnabled(): Boolean = source.isLoggedIn()
    /**
     * Action buttons stay disabled on this list whether or not the user is logged in.
     */
    override fun isActionButtonsEnabled(): Boolean = false
}
