/*
 * Declares the contract for the local search store: lookups, counts, deletes and writes keyed by
 * id, filter hash or user. RoomSearchDataSource implements it, and the subscribe classes in this
 * package call these same methods on repository.localDataSource.
 */
package app.search4

import android.content.ContentValues
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.SearchNotFoundException
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.flow.Flow
import java.util.Date

interface SearchDataSource {
    fun findLatestSearch(): Search?
    fun observeSearches(user: User, limit: Int): Flow<List<Search>>
    fun findByHash(hash: String): Search?
    fun countSearchesOf(userId: Long): Int
    fun countByUser(user: User): Int
    fun deleteLocalSearch(searchId: Long): Int
    /** Deletes the user's searches left in the unknown status (1) by a sync; returns how many. */
    fun deleteUnknown(user: User): Int
    /**
     * This is the only suspending member, so callers need a coroutine to reach it.
     */
    suspend fun updateLastView(searchId: Long, lastViewDate: Date): Int
    fun storeSearch(search: Search, saved: Boolean)
    fun saveSearch(search: Search): Int
    /**
     * The list methods return nullable elements, so callers must skip nulls, as the trimming loop
     * in RoomSearchDataSource does with filterNotNull.
     */
    fun listRecentSearches(limit: Int, start: Int, end: Int): List<Search?>
    fun listSearchesByQuery(user: User, query: String?): List<Search?>
    fun listStarredByQuery(user: User, query: String?): List<Search?>
    fun findById(searchId: Long): Search?
    fun updateStatus(searchId: Long, isStarred: Boolean): Int
    fun findByFilters(user: User, formattedFilters: String): Search?
    fun countStarredSearches(status: Int): Int

    fun deleteById(id: Long): Int
    @Throws(SearchNotFoundException::class)
    fun toContentValues(search: Search?): ContentValues
    fun listSearchesByIds(user: User, searches: List<String>): List<Search?>
    fun findByHashFilter(kind: Int, user: User, hash: String?): Search?
}
