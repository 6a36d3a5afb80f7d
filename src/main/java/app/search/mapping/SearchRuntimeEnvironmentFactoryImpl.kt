/*
 * Every getStore call builds a new SearchRuntimeEnvironmentImpl, passing it the same filter
 * factory, search handler and user manager this factory holds.
 */
package app.search.mapping

import app.filter.rows.FilterStateFactory
import app.session.api.UserSession

class SearchRuntimeEnvironmentFactoryImpl(
    private val filtersFactory: FilterStateFactory,
    private val searchManager: SearchMapper.SearchHandler,
    private val userManager: UserSession.UserManagerImpl
) : SearchStoreProvider {

    override fun getStore(): SearchRuntimeEnvironmentImpl {
        return SearchRuntimeEnvironmentImpl(filtersFactory, searchManager, userManager)
    }
}
