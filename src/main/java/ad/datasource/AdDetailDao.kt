package ad.datasource

import androidx.sqlite.db.SimpleSQLiteQuery
import gz.b_2
import it.mivenia.android.model.entity.AdDetail
import m20.g_2
import m20.z0_2

/**
 * Access to AdDetail rows. The SimpleSQLiteQuery methods run caller-built SQL, so the caller fixes
 * filters, ordering and limits.
 */
interface AdDetailDao {

    fun countByUserId(userId: Long): Int

    fun deleteByAdId(adId: Long): Int

    fun countById(rowId: Long): Int

    /**
     * The returned id is written back as the row's _id by the data source.
     */
    fun insertAdDetail(adDetail: AdDetail): Long

    fun queryAdDetails(query: SimpleSQLiteQuery): ArrayList<AdDetail>

    fun updateAdDetail(adDetail: AdDetail): Int

    fun getAllAdDetails(): ArrayList<AdDetail>

    fun queryAdDetailsRaw(query: SimpleSQLiteQuery): ArrayList<AdDetail>

    fun countUnsynced(userId: Long): Int

    fun observeCountByStatus(status: Int, userId: Long): z0_2<Int>

    fun getAdDetailByUserAndAdId(userId: Long, adId: String): AdDetail?

    fun countByStatusForUser(status: Int, userId: Long): Int

    /**
     * Callers pass -1 for maxRecentItems when no limit applies.
     */
    fun observeAdDetailsPaged(status: Int, maxRecentItems: Int, userId: Long): g_2<List<AdDetail>>

    fun getAdDetailsByUserAndIds(userId: Long, ids: List<String>): ArrayList<AdDetail>

    fun observeCountByStatusAndUser(status: Int, userId: Long): z0_2<Int>

    fun getAdDetailsByAdId(adId: String): ArrayList<AdDetail>

    fun getAdDetailsByUserId(userId: Long): ArrayList<AdDetail>

    fun getAdDetailsToMigrate(): ArrayList<AdDetail>

    fun countByStatusAndUser(status: Int, userId: Long): Int

    fun getRecentAdDetails(userId: Long): ArrayList<AdDetail>

    fun getAdDetailsByAdIdAndUser(userId: Long, adId: String): ArrayList<AdDetail>

    fun getAdDetailsForUserList(userId: Long): ArrayList<AdDetail>

    fun upsertAdDetails(adDetails: List<AdDetail>): b_2

    fun observeAdDetailsQuery(query: SimpleSQLiteQuery): z0_2<List<AdDetail>>

    fun deleteAdDetails(adDetails: ArrayList<AdDetail>): Int
}
