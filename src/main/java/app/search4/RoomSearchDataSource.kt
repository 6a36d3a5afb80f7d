/*
 * Implements the search data source over a Room DAO, turning each query, count, delete or write
 * into a DAO call. Changes are announced through the ContentResolver, so observers of the search
 * URI, an item URI or the 'starred' and 'recent' sub-paths refresh. Several lookups that take no
 * User read the signed-in user from the session and throw when there is none. storeSearch handles
 * both update and insert, and on insert it also trims the user's pending searches to 50.
 * saveSearch combines a sync-state update with a full row update and returns both counts.
 */
package app.search4

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import app.search.dao.SearchDao
import app.session.api.UserSession
import com.google.gson.Gson
import it.mivenia.android.database.ImmoContentProvider
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.SearchNotFoundException
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.flow.Flow
import logging.Log2
import java.util.Date

class RoomSearchDataSource(private val searchDao: SearchDao,
                           private val userSession: UserSession.UserManagerImpl,
                           private val contentResolver: ContentResolver,
                           private val gson: Gson) : SearchDataSource {

    override fun findLatestSearch(): Search? {
        // Throws if no user is signed in or if that user has no id.
        return searchDao.getFirstByUserId(userSession.currentUser!!.id!!)
    }

    override fun observeSearches(user: User, limit: Int): Flow<List<Search>> {
        return searchDao.observeByUserId(limit, user.id!!, 4, -1)
    }

    override fun findByHash(hash: String): Search? {
        return searchDao.getByRemoteId(hash)
    }

    override fun countSearchesOf(userId: Long): Int {
        return searchDao.countSyncPending(userId)
    }

    override fun countByUser(user: User): Int {
        return searchDao.deleteByUserId(user.id!!)
    }

    override fun deleteUnknown(user: User): Int = searchDao.deleteActiveByUserId(user.id!!)

    override fun deleteLocalSearch(searchId: Long): Int {
        val count = searchDao.deleteById(searchId)
        // Observers of the search URI are notified even when no row was deleted.
        contentResolver.notifyChange(ImmoContentProvider.searchUri, null)
        return count
    }

    override suspend fun updateLastView(searchId: Long, lastViewDate: Date) : Int{
        return searchDao.updateLastViewTimestamp(searchId, lastViewDate)
    }

    override fun storeSearch(search: Search, saved: Boolean) {
        // saved is written into has_local_changes before either path runs, so the update or insert
        // below persists it.
        search.has_local_changes = saved
        when {
            // A search that already has an id is updated in place, and only its item URI is
            // notified.
            search._id != null -> {
                searchDao.update(search)
                contentResolver.notifyChange(
                    ContentUris.withAppendedId(ImmoContentProvider.searchUri, search._id!!), null
                )
            }
            else -> {
                // update search if already exists
                val filtersHashCode = search.filters_hash_code
                // Before a search whose status is not 1 is inserted, rows of the same user that
                // share its filter hash receive its status. If the user id or status is missing,
                // this step is skipped.
                if (search.status != 1 && filtersHashCode != null) {
                    val userId = search.user_id
                    val status = search.status
                    if (userId != null && status != null) {
                        if (searchDao.updateStatusByHash(status, userId, filtersHashCode) > 0) {
                            contentResolver.notifyChange(ImmoContentProvider.searchUri, null)
                        }
                    }
                }

                // insert returns the new row id, which is written back to search._id at the end so
                // callers see the stored id.
                val oldId = searchDao.insert(search)
                if (search.status != 1) {
                    // On this path user_id must be set, because a null id throws here.
                    val userId = search.user_id!!
                    val searchesCount = searchDao.countSyncPending(userId)
                    // More than 50 pending searches triggers trimming. With 53, for example,
                    // getByStatusAndUserId is asked for 3 rows, each is set to status 1 with local
                    // changes and updated, and the search URI is notified if any row changed.
                    if (searchesCount > 50) {
                        Log2.debug(
                            "RoomSearchDataSource",
                            "limitRecentSearches count searches: %d",
                            searchesCount
                        )
                        searchDao.getByStatusAndUserId(searchesCount - 50, userId)
                            .let { searchesToLimit ->
                                Log2.debug(
                                    "RoomSearchDataSource",
                                    "limitRecentSearches searches to limit: %d",
                                    searchesToLimit.size
                                )
                                var updatedRows = 0
                                for (s in searchesToLimit.filterNotNull()) {
                                    s.status = 1
                                    s.has_local_changes = true
                                    updatedRows += searchDao.update(s)
                                }
                                Log2.debug(
                                    "RoomSearchDataSource",
                                    "limitRecentSearches updated Rows: %d",
                                    updatedRows
                                )
                                if (updatedRows > 0) {
                                    contentResolver.notifyChange(
                                        ImmoContentProvider.searchUri,
                                        null
                                    )
                                }
                            }
                    }
                    val searchesUri = if (search.status != 2) "starred" else "recent"
                    val uri =
                        Uri.withAppendedPath(ImmoContentProvider.searchUri, searchesUri)
                    contentResolver.notifyChange(uri, null)
                }
                search._id = oldId
            }
        }
    }

    override fun saveSearch(search: Search): Int {
        val searchId = search._id
        val simplifiedHash = search.filters_hash_code
        val userId = search.user_id
        val status = search.status
        // The sync-state update needs _id, filter hash, user id and status all to be non-null. If
        // any of them is null, the update is skipped and counts as 0.
        val updatedSyncStateRows: Int = if (
            searchId == null || simplifiedHash == null || userId == null || status == null) {
            0
        } else {
            // The filter hash is passed as the remote id.
            searchDao.updateSearchSyncState(
                searchId = searchId,
                remoteId = simplifiedHash,
                userId = userId,
                status = status
            )
        }

        if (updatedSyncStateRows > 0) {
            contentResolver.notifyChange(ImmoContentProvider.searchUri, null)
        }

        // The full row update always runs, so a search that updates one row in each step returns
        // 2.
        val updatedRows = searchDao.update(search)
        if (updatedRows > 0) {
            contentResolver.notifyChange(
                ContentUris.withAppendedId(ImmoContentProvider.searchUri, search._id!!), null
            )
        }
        return updatedRows + updatedSyncStateRows
    }

    override fun listRecentSearches(limit: Int, start: Int, end: Int): List<Search?> {
        // A non-positive start or end is sent as -1; for example, start 0 becomes -1.
        return searchDao.getPageByUserId(
            limit,
            userSession.currentUser!!.id!!,
            if (start > 0) start else -1,
            if (end > 0) end else -1
        )
    }

    override fun listSearchesByQuery(user: User, query: String?): List<Search?> {
        // A null query lists all of the user's searches; otherwise the DAO matches the query
        // against the name.
        return if (query != null) {
            searchDao.getByUserIdAndName(user.id!!, query)
        } else {
            searchDao.getAllByUserId(user.id!!)
        }
    }

    override fun listStarredByQuery(user: User, query: String?): List<Search?> {
        return if (query != null) {
            searchDao.getByUserIdAndFiltersHash(user.id!!, query)
        } else {
            searchDao.getWithNewAdsByUserId(user.id!!)
        }
    }

    override fun findById(searchId: Long): Search? {
        return searchDao.getById(searchId)
    }

    override fun updateStatus(searchId: Long, isStarred: Boolean): Int {
        // A missing id throws SearchNotFoundException instead of returning 0.
        val search = searchDao.getById(searchId) ?: throw SearchNotFoundException("Search not found with _id: $searchId")
        // The status from before the change is kept, because it picks which sub-path is notified
        // below.
        val previousStatus = search.status
        search.status = 1
        search.has_local_changes = isStarred
        // saveSearch already notifies the search URI and item URI when rows change; the sub-path
        // notice is added only when the returned count is positive.
        val updatedRows = saveSearch(search)
        if (updatedRows > 0) {
            val searchesUri = if (previousStatus != 2) "starred" else "recent"
            val uri = Uri.withAppendedPath(ImmoContentProvider.searchUri, searchesUri)
            contentResolver.notifyChange(uri, null)
        }
        return updatedRows
    }

    override fun findByFilters(user: User, formattedFilters: String): Search? {
        return searchDao.getByUserIdAndRemoteId(user.id!!, formattedFilters)
    }

    override fun countStarredSearches(status: Int): Int {
        // status is passed as a mask together with the signed-in user's id.
        return searchDao.countByStatusMask(status, userSession.currentUser!!.id!!)
    }

    override fun deleteById(id: Long): Int {
        return searchDao.deleteById(id)
    }

    @Throws(SearchNotFoundException::class)
    override fun toContentValues(search: Search?): ContentValues {
        // A null search throws SearchNotFoundException instead of producing empty values.
        if (search == null) {
            throw SearchNotFoundException("Search cannot be nullable")
        }
        return ContentValues().apply {
            // _id, creation_timestamp and lastview_timestamp are added only when set, and the two
            // dates are stored as epoch milliseconds.
            search._id?.let {
                put("_id", it)
            }
            search.creation_timestamp?.let {
                put("creation_timestamp", it.time)
            }
            put("filters_hash_code", search.filters_hash_code)
            // A null has_local_changes is stored as 0, the same as false.
            put("has_local_changes", if (search.has_local_changes == true) 1 else 0)
            put("lastmodification_timestamp", search.lastmodification_timestamp)
            search.lastview_timestamp?.let {
                put("lastview_timestamp", it.time)
            }
            put("name", search.name)
            put("numviews", search.numviews)
            put("remote_id", search.remote_id)
            put("status", search.status)
            put("version", search.version)
            put("user_id", search.user_id)
            // filters are stored as a JSON string produced by Gson.
            put("filters", gson.toJson(search.filters))
        }
    }

    override fun findByHashFilter(kind: Int, user: User, hash: String?): Search? {
        // hash must be non-null even though the parameter allows null, because a null here throws.
        return searchDao.getByStatusUserAndHash(kind, user.id!!, hash!!)
    }

    override fun listSearchesByIds(user: User, searches: List<String>): List<Search?> {
        // The id list is spread into the DAO's vararg parameter.
        return searchDao.getByRemoteIds(user.id!!, *searches.toTypedArray())
    }
}
