package ad.list

import screen.ScreenContext.ListContext
import app.session.api.UserManager

class SearchStateAdapter(
    private val source: UserManager.UserManagerImpl
) : ActionButtonsState {
    /**
     * Nothing to reload; every value is computed on access.
     */
    override fun refresh() = Unit

    override val filterState: ListContext get() = ListContext.SearchContext

    /**
     * Read live, so sorting follows the current login state.
     */
    override val isSortingEnabled: Boolean get() = source.isLoggedIn
    override val isActionButtonsEnabled: Boolean get() = false
}
