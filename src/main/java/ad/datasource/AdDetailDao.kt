/*
 * Declares the storage operations on AdDetail rows: counts, deletes, single and bulk inserts,
 * updates, lookups by user and ad id, and reads driven by caller-built SimpleSQLiteQuery objects.
 * Ids come in three kinds: user ids, ad ids as strings, and numeric row ids. The observe methods
 * return z0_2 or g_2 wrappers instead of plain values, and the other methods return results
 * directly.
 */
package ad.datasource

import androidx.sqlite.db.SimpleSQLiteQuery
import it.mivenia.android.model.entity.AdDetail
import m20.g_2
import m20.z0_2

interface AdDetailDao {

    fun countByUserId(userId: Long): Int

    fun deleteByKey(adId: Long): Int

    fun deleteById(adId: Long): Int

    fun countById(rowId: Long): Int

    fun deleteByRowId(adId: Long): Int

    fun insert(adDetail: AdDetail): Long

    /**
     * Runs a query built by the caller; AdRoomDataSource uses it for status filters, sorting and
     * paging that have no fixed method here.
     */
    fun findAllByQuery(boolQuery: SimpleSQLiteQuery): ArrayList<AdDetail>

    fun update(adDetail: AdDetail): Int

    fun getAll(): ArrayList<AdDetail>

    fun findByQuery(boolQuery: SimpleSQLiteQuery): ArrayList<AdDetail>

    fun countUnsynced(userId: Long): Int

    fun deleteByUser(adId: Long): Int

    fun observeCountByStatus(status: Int, userId: Long): z0_2<Int>

    fun getByAdId(userId: Long, adId: String): AdDetail?

    fun countByStatus(status: Int, userId: Long): Int

    /**
     * Callers pass -1 for pageSize when no limit applies.
     */
    fun observeAdsByStatusMask(statusMask: Int, pageSize: Int, userId: Long): g_2<List<AdDetail>>

    fun getByAdIds(userId: Long, adId: List<String>): ArrayList<AdDetail>

    fun observeCountByStatusMask(statusMask: Int, userId: Long): z0_2<Int>

    fun getAllByAdId(adId: String): ArrayList<AdDetail>

    fun getByUser(userId: Long): ArrayList<AdDetail>

    fun getGreylisted(): ArrayList<AdDetail>

    fun countByStatusMask(statusMask: Int, userId: Long): Int

    fun getWithLocalChanges(userId: Long): ArrayList<AdDetail>

    fun getByAdIdOrderedByLastView(userId: Long, adId: String): ArrayList<AdDetail>

    fun getAllByUser(userId: Long): ArrayList<AdDetail>

    fun insertAll(adDetails: List<AdDetail>?): List<Long>

    /**
     * Backs AdRoomDataSource.getAdsByIdsObservable, which passes a query limited to 15 rows.
     */
    fun observeByQuery(boolQuery: SimpleSQLiteQuery): z0_2<List<AdDetail>>

    fun deleteByDbIds(adDbId: ArrayList<Number>): Int
}
