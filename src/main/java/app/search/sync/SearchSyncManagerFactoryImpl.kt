/*
 * Supplies SearchSyncManager instances built from one filter config provider, user and data
 * source.
 */
package app.search.sync

import app.filter.rows.FilterConfigProvider
import app.filter.rows.FilterStateFactory
import app.search4.RoomSearchDataSource
import app.search4.SearchDataSource
import it.mivenia.android.model.entity.User

class SearchSyncManagerFactoryImpl(
    searchStateFactory: FilterStateFactory,
    private val user: User,
    searchDataSource: RoomSearchDataSource,
) : SearchSyncManagerFactory {

    /**
     * The state factory and Room data source are held through their provider and data-source
     * interfaces; each create() returns a new, separately closeable manager.
     */
    private val syncFactory: FilterConfigProvider = searchStateFactory
    private val searchDataSource: SearchDataSource = searchDataSource

    override fun create(): SearchSyncManager {
        return SearchSyncManager(
            factory = syncFactory,
            user = user,
            searchDataSource = searchDataSource
        )
    }
}
