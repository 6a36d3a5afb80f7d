/*
 * Declares the data-access contract for Search rows. It covers paged and observable reads by user
 * and status, lookups by id, remote id, filters hash or name, counts, inserts, updates, and bulk
 * status changes or deletes. Most multi-row reads return ArrayList<Search?>, and single lookups
 * return a nullable Search. Writes and counts return an Int, while insert returns a Long.
 * updateLastViewTimestamp is the only suspend function, so it has to be called from a coroutine.
 */
package app.search.dao

import it.mivenia.android.search.data.entity.Search
import m20.z0_2
import java.util.ArrayList
import java.util.Date

interface SearchDao {

    /**
     * Takes the same status, user, limit and offset arguments as getPageByUserId, but returns a
     * z0_2 wrapper instead of an ArrayList.
     */
    fun observeByUserId(status: Int, userId: Long, limit: Int, offset: Int): z0_2<List<Search>>

    fun getPageByUserId(status: Int, userId: Long, limit: Int, offset: Int): ArrayList<Search?>

    fun getAllByUserId(userId: Long): ArrayList<Search?>

    fun getAllByUserIdBeforeVersion(userId: Long, version: String?): ArrayList<Search?>

    fun getById(id: Long): Search?

    fun getByRemoteId(remoteId: String): Search?

    fun getByUserIdAndRemoteId(userId: Long, remoteId: String): Search?

    fun updateSearchSyncState(
        searchId: Long,
        remoteId: String,
        userId: Long,
        status: Int,
    ): Int

    fun updateStatusByHash(
        status: Int,
        userId: Long,
        filtersHash: String,
    ): Int

    fun getWithNewAdsByUserId(userId: Long): ArrayList<Search?>

    fun getWithNewAdsBeforeVersion(userId: Long, version: String?): ArrayList<Search?>

    fun getByStatusUserAndHash(
        status: Int,
        userId: Long,
        filtersHash: String,
    ): Search?

    fun getByStatusAndUserId(
        limit: Int,
        userId: Long,
    ): ArrayList<Search?>

    fun getByUserIdAndFiltersHash(
        userId: Long,
        filtersHash: String?,
    ): ArrayList<Search?>

    fun getFirstByUserId(userId: Long): Search?

    fun deleteActiveByUserId(userId: Long): Int

    fun updateStatusByUser(userId: Long): Int

    fun insert(search: Search): Long

    fun update(search: Search): Int

    suspend fun updateLastViewTimestamp(
        id: Long,
        timestamp: Date?,
    ): Int

    fun deleteById(id: Long): Int

    fun reassignUser(userId: Long): Int

    fun countByStatusMask(
        statusMask: Int,
        userId: Long,
    ): Int

    fun countByUserId(userId: Long): Int

    fun countSyncPending(userId: Long): Int

    /**
     * The IN list gets one placeholder per remote id.
     */
    fun getByRemoteIds(userId: Long, vararg remoteIds: String): ArrayList<Search?>

    fun getByUserIdAndName(userId: Long, name: String?): ArrayList<Search?>

    fun deleteByUserId(userId: Long): Int
}
