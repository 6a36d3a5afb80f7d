package app.migration2

import ad.list.ActionButtonsState
import adtracking.events.ListContext
import app.session.api.UserManager.UserManagerImpl

class FlagAdapter(
    val delegate: UserManagerImpl,
    val flags: Int,
) : ActionButtonsState {
    override fun isSortingEnabled(): Boolean = delegate.isSortingEnabled()
    override fun isActionButtonsEnabled(): Boolean =
        flags != 0

    override fun getFilterState(): ListContext.ListContextType =
        ListContext.ListContextType.Default

    /**
     * No-op; this adapter holds no state to reload.
     */
    override fun refresh() {

    }
}
