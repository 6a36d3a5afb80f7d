/*
 * Implements AdDao on top of AdDetailDao by turning ad-level operations into AdDetail rows and SQL
 * filters: saving a viewed or marked ad, editing notes, storing translations, and paging, counting
 * and observing by status. Status is a bit mask handled through AdMapper. The value 2 is compared
 * exactly in counts and filters, and other values are tested with a bitwise AND. Updates to
 * existing rows in updateAdStatus, update, insertAd and saveAdWithFlag go through
 * saveDetailAndNotify. That method writes the row, notifies the ContentResolver on a per-ad URI
 * and then calls limitRecentAds, which caps the current user's state-2 rows at 50. saveAdWithFlag
 * also inserts missing rows and keeps a greylist entry in step when status 8 changes.
 */
package ad.datasource

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.text.TextUtils
import androidx.sqlite.db.SimpleSQLiteQuery
import app.greylist.data.GreylistRepositoryImpl
import app.greylist2.GreylistRepository
import app.session.api.UserSession
import app.translation.TranslationData
import com.google.gson.Gson
import ad.data.SavedResult
import ad.listing.AdMapper
import ad.repository.AdDao
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.database.ImmoContentProvider
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.domain.toGreylist
import it.mivenia.android.model.entity.AdDetail
import it.mivenia.android.model.entity.Greylist
import it.mivenia.android.model.entity.User
import logging.Log2
import m20.g_2
import java.util.Calendar
import java.util.Date
import java.util.Locale

class AdRoomDataSource(
    val adDetailDao: AdDetailDao,
    val userProvider: UserSession.UserManagerImpl,
    val gson: Gson,
    greylistRepository: GreylistRepositoryImpl,
    val contentResolver: ContentResolver,
    val contentObserver: ContentObserver
) : AdDao {

    /**
     * Holds the injected repository under the GreylistRepository type; saveAdWithFlag uses it to
     * fetch, insert and update greylist entries.
     */
    val greylistDao: GreylistRepository = greylistRepository

    /**
     * Reads the rooms value of an ad, stored under the "rooms" property.
     */
    class PropertySelector(adPropertySelectorFromAd: (Ad) -> String? = { it.rooms }) {
        // The key stays "rooms" whatever selector is passed in. clearAds reads this key from a
        // stored property map, while saveAdWithFlag applies the selector to an Ad.
        val propertyName: String = "rooms"
        val selector: (Ad) -> String? = adPropertySelectorFromAd
    }

    /**
     * Writes the translated description into every stored row with this adId, with no filter on
     * user. It returns -1 when no row exists; otherwise it returns the sum of rows updated through
     * saveDetailAndNotify.
     */
    override fun updateAdStatus(adId: String, translationData: TranslationData?): Int {
        var updatedRows = 0
        val dbRows: List<AdDetail> = adDetailDao.getAllByAdId(adId)

        if (dbRows.isEmpty()) {
            Log2.logErrorWithCause(TAG, "Expected at least one ad to translate but got 0", null)
            return -1
        } else {
            for (detail: AdDetail in dbRows) {
                // The map from AdMapper is copied into a mutable map so the two description keys
                // can be overwritten. A null translationData stores a null description and an
                // empty language.
                val savedProperties = with(AdMapper) { detail.toStatusMap() }.toMutableMap()
                savedProperties["description"] = translationData?.description
                savedProperties["description_language"] = translationData?.language ?: ""
                detail.propertyMap = savedProperties
                Log2.debug(TAG, "Updating ad with id: %s", detail.adId)
                updatedRows += saveDetailAndNotify(detail)
            }
        }
        return updatedRows
    }

    /**
     * Stamps the note time and marks the row as locally changed. It returns null when the update
     * touched no row, so callers can tell a failed save from a successful one.
     */
    override fun update(
        detail: AdDetail,
        note: String?,
    ): AdDetail? {
        detail.noteTimestamp = Date()
        detail.note = note
        detail.hasLocalChanges = true
        Log2.debug(TAG, "Edited Note, set has_local_changes TRUE")
        val updated = saveDetailAndNotify(detail)
        return if (updated <= 0) null else detail
    }

    override fun getAdsByIds(user: User, ids: List<String>): List<AdDetail> {
        return adDetailDao.getByAdIds(user.id!!, ids)
    }

    override fun getAdsByStatus(status: Int, user: User): List<AdDetail> {
        // Status 2 must match exactly, any other status is matched as a bit
        val statusQuery = if (status == 2) "(status == $status)" else "(status & $status) > 0"
        // Worked example: status 4 and user 7 give "SELECT * FROM AdDetail WHERE (status & 4) > 0
        // AND user_id = 7".
        val query = SimpleSQLiteQuery("SELECT * FROM AdDetail WHERE " + statusQuery + " AND user_id = " + user.id)
        return adDetailDao.findAllByQuery(query)
    }

    /**
     * Builds the WHERE, ORDER BY and LIMIT clauses as text. Worked example: status 4, user 7,
     * excludeRemoteDisabled false, sort "price DESC", limit 20 and offset 40 give "(status & 4) >
     * 0 AND user_id = 7 ORDER BY is_remote_disabled ASC, price DESC LIMIT 20 OFFSET 40".
     */
    override fun getAdsPaged(
        status: Int,
        limit: Int,
        offset: Int,
        sortField: String?,
        sortOrder: String?,
        excludeRemoteDisabled: Boolean,
    ): List<AdDetail> {
        val builder = if (status == 2) {
            StringBuilder("(status = $status)")
        } else {
            StringBuilder("(status & $status) > 0")
        }
        // Requires a non-null current user with an id; the !! throws otherwise.
        val user = userProvider.currentUser!!
        builder.append(" AND user_id = " + user.id)
        if (excludeRemoteDisabled) {
            builder.append(" AND is_remote_disabled = 0")
        } else {
            // When remote-disabled rows are kept, they sort after enabled ones. Any caller sort
            // field then becomes a second key after a comma instead of opening its own ORDER BY.
            builder.append(" ORDER BY is_remote_disabled ASC")
        }
        if (!TextUtils.isEmpty(sortField) && !TextUtils.isEmpty(sortOrder)) {
            builder.append(if (excludeRemoteDisabled) " ORDER BY " else ", ").append(sortField).append(" ").append(sortOrder)
        }
        // A limit of zero or less drops both LIMIT and OFFSET, so an offset only applies together
        // with a positive limit.
        if (limit > 0) {
            builder.append(" LIMIT $limit")
            if (offset > 0) {
                builder.append(" OFFSET $offset")
            }
        }
        val query = SimpleSQLiteQuery("SELECT * FROM AdDetail WHERE $builder")
        return adDetailDao.findAllByQuery(query)
    }

    /**
     * Observes at most 15 of the user's rows that have bit 2 set and none of the exclude bits,
     * newest lastview first. Worked example: exclude 8 and 4 for user 7 give "WHERE (status & 2) >
     * 0 AND (status & 8) == 0 AND (status & 4) == 0 AND user_id = 7 ORDER BY lastview_timestamp
     * DESC LIMIT 15".
     */
    override fun getAdsByIdsObservable(
        user: User,
        vararg exclude: Int,
    ): g_2<List<AdDetail>> {
        var excludeQuery = ""
        for (i in exclude) excludeQuery += " AND (status & " + i + ") == 0"
        val userId = user.id
        excludeQuery += (
            " AND user_id = " + userId +
                " ORDER BY lastview_timestamp DESC"
            ) +
            " LIMIT 15"
        val rowsSqlstatement = "SELECT * FROM adDetail " +
            "WHERE (status & 2) > 0$excludeQuery"

        return adDetailDao.observeByQuery(SimpleSQLiteQuery(rowsSqlstatement))
    }

    /**
     * Looks the ad up only among the current user's rows. Both the current user and its id must be
     * non-null, or the !! throws.
     */
    override fun getAdDetailById(adId: String): AdDetail? {
        val user = userProvider.currentUser
        return adDetailDao.getByAdId(user!!.id!!, adId)
    }

    override fun getUserAds(user: User): List<AdDetail> {
        return adDetailDao.getWithLocalChanges(user.id!!)
    }

    /**
     * Copies a property map onto every stored row of the ad given by properties["id"]. If that key
     * is missing, the lookup uses the text "null". It returns -1 when no row matches; otherwise it
     * returns the summed update count.
     */
    override fun insertAd(properties: MutableMap<String, Any?>): Int {
        val adId = properties["id"].toString()
        Log2.debug(TAG, "Updating ad with id: %s", adId)
        val dbRows = adDetailDao.getAllByAdId(adId)

        if (dbRows.isEmpty()) {
            Log2.logErrorWithCause(TAG, "Expected at least one ad to update properties but got 0", null)
            return -1
        }
        var updatedRows = 0
        // user_id is removed from the map before the map is stored, so it is not kept in the
        // property map. Its text goes through toLong, which throws NumberFormatException when the
        // key is missing ("null") or not numeric.
        val userId: String = properties.remove("user_id").toString()
        for (adDetail in dbRows) {
            adDetail.userId = userId.toLong()
            adDetail.propertyMap = properties
            updatedRows += saveDetailAndNotify(adDetail)
        }
        if (updatedRows == 0) {
            Log2.logErrorWithCause(TAG, "Expected to update at least one row but got 0", null)
        }
        return updatedRows
    }

    override fun findAdsByQuery(adId: String): List<AdDetail> {
        return adDetailDao.getByAdIdOrderedByLastView(userId = userProvider.currentUser!!.id!!,
            adId = adId)
    }

    /**
     * When a row for this ad already exists, the Ad is rebuilt from the stored JSON properties, so
     * stored properties win over the fields of the passed ad. saveAdWithFlag then looks the row up
     * again.
     */
    override fun saveAd(
        ad: Ad,
        status: Int,
        hasLocalChanges: Boolean,
    ): SavedResult {
        val savedDetail = getAdDetailById(ad.id!!)
        var savedAd = ad
        if (savedDetail != null) {
            val propertyMap = gson.fromJson(savedDetail.properties, Map::class.java) as Map<String, Any?>
            savedAd = AdMapper.buildAd(propertyMap, gson, false)
        }
        return saveAdWithFlag(savedAd, status, hasLocalChanges)
    }

    override fun saveAdWithFlag(
        ad: Ad,
        status: Int,
        localChangesFlag: Boolean?,
    ): SavedResult {
        var adStatusChange = false
        var detail = getAdDetailById(ad.id!!)

        // A new row starts with default values, state 1 added through AdMapper, and the current
        // user's id. Its id stays null until the insert below.
        if (detail == null) {
            val user = userProvider.currentUser
            detail = AdDetail()
            val lastViewTime = Calendar.getInstance(Locale.ITALY).time
            detail.properties = ""
            detail.userId = 0L
            detail.adId = ad.id
            detail.hasLocalChanges = true
            detail.isRemoteDisabled = ad.isRemote_disabled
            detail.lastviewTimestamp = lastViewTime
            detail.note = ""
            detail.noteTimestamp = lastViewTime
            detail.numViews = 0
            detail.clearRemoteState()
            detail.remoteTimestamp = 0
            detail.properties = ad.plainProperties
            detail.creationDate = ad.creationDate
            AdMapper.addState(1, detail)
            detail.userId = user?.id
        }

        val roomsSelector = AppProvider.appComponent().roomsSelector()

        // We overwrite hasLocalChanges with the live in value only if not null
        val hasLocalChanges =
            localChangesFlag ?: (detail.hasLocalChanges == true)
        detail.properties = ad.plainProperties
        detail.isRemoteDisabled = ad.isRemote_disabled
        detail.numViews?.toInt()
        detail.hasLocalChanges = hasLocalChanges
        detail.lastviewTimestamp = Date()
        detail.price = ad.prezzo
        // For rooms, the selector's text becomes an Int: "3" gives 3, "5+" gives 9999, and a null
        // selector result gives 0.
        detail.surface = ad.surface
        // Unparsable room values are stored as 9999
        detail.rooms = roomsSelector.selector.invoke(ad)
            ?.let { it.toString().toIntOrNull() ?: 9999 } ?: 0
        detail.creationDate = ad.creationDate
        // Status -1 leaves the state bits unchanged. Otherwise the requested state is toggled: a
        // state that is already set is removed, and a missing one is added. States 4 and 8 exclude
        // each other. adStatusChange becomes true only when a state is added.
        val existingStatuses = detail.status
        // A status of 2 that is already set is not toggled off again
        val hasRecentState = AdMapper.hasState(2, existingStatuses)
        if (status != -1 && !(hasRecentState && status == 2)) {
            // Worked example: with 8 already set, status 8 removes 8 and adStatusChange stays
            // false, while status 4 removes 8, adds 4 and sets adStatusChange.
            if (AdMapper.hasState(status, existingStatuses)) {
                AdMapper.removeState(status, detail)
            } else {
                // Cancel previous states if needed
                when (status) {
                    4 -> AdMapper.removeState(8, detail)
                    8 -> AdMapper.removeState(4, detail)
                    else -> {}
                }
                AdMapper.addState(status, detail)
                adStatusChange = true
            }
        }

        // Insert if does not exist
        val updatedRows: Int
        val insertedId: Long
        // Existing rows are updated through saveDetailAndNotify. New rows are inserted directly,
        // so updatedRows stays 0 and the recent-ad limit and notifications are handled here: the
        // base ad URI is notified, then adUri/<adId>/<status>.
        if (detail.id != null) {
            updatedRows = saveDetailAndNotify(detail)
            insertedId = detail.id!!
        } else {
            insertedId = adDetailDao.insert(detail)
            updatedRows = 0
            detail.userId!!
            limitRecentAds()
            contentResolver.notifyChange(ImmoContentProvider.adUri, null)
            val adId = detail.adId
            if (adId != null) {
                val adUri = Uri.withAppendedPath(ImmoContentProvider.adUri, adId)
                contentResolver.notifyChange(
                    Uri.withAppendedPath(adUri, detail.status.toString()),
                    contentObserver
                )
            }
            // Update the object Id
            detail.id = insertedId
        }

        // Status 8 with local changes is stored in the greylist
        if (status == 8 && detail.hasLocalChanges == true) {
            // The greylist entry is keyed by the row id. Because status 8 was just toggled, the
            // entry's status becomes 1 when state 8 was added and 0 when it was removed.
            val existingGreylist = greylistDao.fetchGreylist(insertedId)
            var greylist: Greylist? = toGreylist(existingGreylist)
            if (greylist == null) {
                if (detail.id == null) {
                    throw RuntimeException("AdDetail doesn't have a valid id.")
                }
                greylist = Greylist(adDbId = detail.id, status = -1)
            }
            greylist = greylist.copy(status = if (adStatusChange) 1 else 0)

            if (greylist.status == 1 ||
                greylist.status == 0
            ) {
                // An entry without an id is inserted and the new id is copied in; otherwise it is
                // updated. Zero updated rows logs an error and clears greylist, and more than one
                // logs a warning.
                if (greylist.id == null) {
                    val id = greylistDao.insertGreylist(greylist)
                    greylist = greylist.copy(id = id)
                } else {
                    val updatedGreylistRows = greylistDao.updateGreylist(greylist)
                    if (updatedGreylistRows == 0) {
                        Log2.logErrorWithCause(TAG, "Failed to update Greylist", null)
                        greylist = null
                    } else if (updatedGreylistRows > 1) {
                        Log2.warning(TAG, "Updated more than 1 rows")
                    }
                }
            } else {
                throw UnsupportedOperationException("Invalid status passed in")
            }

            if (greylist == null) {
                Log2.logErrorWithCause(
                    "AdDiskRepository",
                    "Greylist persist() failed",
                    null
                )
            }
        }

        // Because && binds tighter than ||, -1 is reported as the status when status is -1, or
        // when no row was updated and the inserted id is not positive. Otherwise the row's current
        // status bits are returned.
        return if (status == -1 || updatedRows <= 0 && insertedId <= 0)
            SavedResult(insertedId, updatedRows, -1, adStatusChange, detail.note)
        else
            SavedResult(insertedId, updatedRows, detail.status!!, adStatusChange, detail.note)
    }

    /**
     * The mask is fixed at 8 and status is used only as the page size. A positive value limits the
     * results, and zero or a negative value becomes -1.
     */
    override fun getAdsObservable(
        status: Int,
        user: User,
    ): g_2<List<AdDetail>> {
        return adDetailDao
            .observeAdsByStatusMask(
                statusMask = 8,
                pageSize = if (status > 0) status else -1,
                userId = user.id!!
            )
    }

    override fun getAdsForUser(mUser: User): List<AdDetail> {
        return adDetailDao.getAllByUser(mUser.id!!)
    }

    override fun getAllAds(): List<AdDetail> {
        return adDetailDao.getAll()
    }

    /**
     * Recomputes price, surface and rooms for the rows returned by getGreylisted from each row's
     * stored property map, then writes them back in one insertAll call. For example, prezzo
     * "120000" gives 120000, while a missing or unparsable value gives 0. Any exception is logged
     * and swallowed, and one thrown inside the loop means nothing is written.
     */
    override fun clearAds() {
        val affectedDetails = adDetailDao.getGreylisted()
        if (!affectedDetails.isEmpty()) {
            try {
                for (detail in affectedDetails) {
                    val properties = detail.propertyMap
                    detail.price = if (properties["prezzo"] != null) {
                        try {
                            java.lang.Long.parseLong(properties["prezzo"].toString())
                        } catch (e: NumberFormatException) {
                            0
                        }

                    } else {
                        0
                    }
                    detail.surface = if (properties["surface"] != null) {
                        try {
                            Integer.parseInt(properties["surface"].toString())
                        } catch (e: NumberFormatException) {
                            0
                        }

                    } else {
                        0
                    }
                    val roomsProvider = AppProvider.appComponent().roomsSelector()
                    detail.rooms = properties[roomsProvider.propertyName]
                        ?.let { it.toString().toIntOrNull() ?: 9999 } ?: 0
                }
                val updatedRows = adDetailDao.insertAll(affectedDetails)
                Log2.info(TAG, "Updated %d ads", updatedRows.size)
            } catch (e: Exception) {
                Log2.logErrorWithCause(TAG, "Error during migration", e)
            }
        }
    }

    /**
     * As with the query filters, status 2 is counted by exact match and any other value as a bit
     * mask.
     */
    override fun countAdsByType(status: Int): Int {
        return if (status == 2) {
            adDetailDao.countByStatus(status, userProvider.currentUser?.id!!)
        } else {
            adDetailDao.countByStatusMask(status, userProvider.currentUser?.id!!)
        }
    }

    override fun countAdsForUser(user: User): Int {
        return adDetailDao.countUnsynced(user.id!!)
    }

    /**
     * Same exact-versus-mask choice as countAdsByType, but the count is observed instead of
     * returned once; only the status-2 case is logged.
     */
    override fun getAdsByCount(statusMask: Int): g_2<Int> {
        return if (statusMask == 2) {
            Log2.logWithDefaults(
                TAG, "Status: " + statusMask + " user: " + userProvider.currentUser?.id
            )
            adDetailDao.observeCountByStatus(statusMask, userProvider.currentUser?.id!!)
        } else {
            adDetailDao.observeCountByStatusMask(statusMask, userProvider.currentUser?.id!!)
        }
    }

    /**
     * The mask is fixed at 4. A positive limit becomes the page size, and zero or a negative limit
     * becomes -1.
     */
    override fun loadAdsForUser(
        limit: Int,
        user: User,
    ): g_2<List<AdDetail>> {
        return adDetailDao.observeAdsByStatusMask(
            statusMask = 4,
            pageSize = if (limit > 0) limit else -1,
            userId = user.id!!
        )
    }

    override fun countByUserId(userId: Long): Int {
        return adDetailDao.countByUserId(userId = userId)
    }

    override fun deleteUnknown(userId: Long): Int = adDetailDao.deleteByKey(userId)

    override fun countByRowId(rowId: Long): Int {
        return adDetailDao.countById(rowId)
    }

    /**
     * Clears bit 2 on every recent row of the user and marks each row as locally changed,
     * returning the summed update count. The user id is bound as a parameter. Rows are written
     * with adDetailDao.update directly, so no change notification is sent and the recent-ad limit
     * is not run.
     */
    override fun updateAllRecentAdDetailsToUnknownStatus(userId: Long): Int {
        var updated = 0
        val recentAds = adDetailDao.findByQuery(
            SimpleSQLiteQuery("SELECT * FROM AdDetail WHERE (status & 2) > 0 AND user_id = ?", arrayOf<Any>(userId))
        )
        for (adDetail in recentAds) {
            AdMapper.removeState(2, adDetail)
            adDetail.hasLocalChanges = true
            updated += adDetailDao.update(adDetail)
        }
        return updated
    }

    /**
     * Keeps the ads of the current user in state 2 to a maximum of 50.
     *
     * The ads viewed least recently lose state 2 until the count matches the limit again.
     *
     * @return the number of updated rows
     */
    fun limitRecentAds(): Int {
        val userId = userProvider.currentUser!!.id!!
        val recentAds = adDetailDao.countByStatusMask(2, userId)
        var updated = 0
        if (recentAds > 50) {
            Log2.debug(TAG, "limitRecentAds count ads: %d", recentAds)
            // Worked example: 53 recent rows give minToLimit 3, so "LIMIT 0, 3" selects the three
            // rows with the oldest lastview_timestamp.
            val minToLimit = recentAds - 50
            val query = "SELECT * FROM AdDetail WHERE (status & 2) > 0 " +
                    "AND user_id = ${userProvider.currentUser!!.id} " +
                    "ORDER BY lastview_timestamp ASC " +
                    "LIMIT 0, $minToLimit"

            val limitedAds = adDetailDao.findByQuery(SimpleSQLiteQuery(query))
            Log2.debug(TAG, "limitRecentAds ads to limit: %d", limitedAds.size)
            // Remove state 2 so the ad is no longer recent
            for (adDetail in limitedAds) {
                AdMapper.removeState(2, adDetail)
                adDetail.hasLocalChanges = true
                // The direct DAO update is needed here because saveDetailAndNotify calls this
                // method, so routing through it would recurse.
                updated += adDetailDao.update(adDetail)
            }
            Log2.debug(TAG, "limitRecentAds updated Rows: %d", updated)
        }
        return updated
    }

    /**
     * Updates the row and notifies adUri/<adId>/<status> only when a row changed; adId must then
     * be non-null. limitRecentAds runs even when nothing was updated, and if it changed rows, the
     * base ad URI is notified too. The method returns only the count from its own update.
     */
    fun saveDetailAndNotify(adDetail: AdDetail): Int {
        val updated = adDetailDao.update(adDetail)
        val observer = contentObserver
        val resolver = contentResolver
        if (updated > 0) {
            val baseUri = Uri.withAppendedPath(ImmoContentProvider.adUri, adDetail.adId!!)
            resolver.notifyChange(Uri.withAppendedPath(baseUri, adDetail.status.toString()), observer)
        }
        // Asserts that the current user and its id are present and throws otherwise, as
        // limitRecentAds also needs them.
        userProvider.currentUser!!.id!!
        // Enforce maximum recent ads
        val limit = limitRecentAds()
        if (limit > 0) {
            resolver.notifyChange(ImmoContentProvider.adUri, observer)
        }

        return updated
    }

    companion object {
        private const val TAG = "AdDataSource"
    }
}
