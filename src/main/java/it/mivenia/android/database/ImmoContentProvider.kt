/*
 * Takes batches of ContentValues sent through bulkInsert and writes them into the Search, AdDetail
 * and PropertyEvaluation tables, while every other ContentProvider operation returns null or 0 and
 * touches no data. bulkInsert matches the URI against the companion's UriMatcher, gets a database
 * from NavModule, and hands it to one of three per-table writers. Each writer runs its whole batch
 * in one transaction and reuses compiled statements across rows. It counts the rows written and
 * notifies observers of that table's URI only when the count is above zero. Ad and search batches
 * may also carry special rows, which handleSpecialQuery runs as their own UPDATE or DELETE
 * statements.
 */
package it.mivenia.android.database

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import com.google.gson.internal.d_2
import it.mivenia.android.domain.AppProvider
import logging.Log2 as Log
import app.navigation.NavModule
import app.db.GeoContext

@Suppress("RedundantNullableReturnType")
class ImmoContentProvider : ContentProvider() {

    /**
     * Does no setup and reports success; the database is fetched on each bulkInsert call instead.
     */
    override fun onCreate(): Boolean {
        return true
    }

    /**
     * Reads are not served by this provider: every query yields a null cursor whatever the URI.
     */
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    /**
     * Returns the number of rows written for the three handled URIs, -1 if a batch threw, and 0
     * when the provider has no context yet.
     */
    override fun bulkInsert(uri: Uri, values: Array<ContentValues>): Int {
        val context = context ?: return 0
        val db = NavModule.getDatabase(context).openHelper.writableDatabase

        // Only the search, ad and property-evaluation paths are dispatched here. The other codes
        // registered in the matcher, such as ad/# or sync, fall to the framework's default
        // bulkInsert, which calls insert once per value.
        when (uriMatcher.match(uri)) {
            SEARCH_COMMON -> {
                return bulkInsertSearches(db, values)
            }
            AD_COMMON -> {
                return bulkInsertAds(db, values)
            }
            PROPERTY_EVALUATION_BULK -> {
                return bulkInsertPropertyEvaluation(db, values)
            }
            else -> return super.bulkInsert(uri, values)
        }
    }

    /**
     * Writes one PropertyEvaluation row per non-null value; there is no update path, so each value
     * is an insert. Returns the count of inserts with a positive row id, or -1 if any step threw,
     * in which case endTransaction runs without the transaction having been marked successful.
     */
    private fun bulkInsertPropertyEvaluation(db: GeoContext, values: Array<ContentValues>): Int {
        var inserts = 0
        Log.info(DATABASE_TAG, "Starting bulkInsert for property evaluation uri")
        try {
            db.beginTransaction()
            Log.info(DATABASE_TAG, "Values length: %d", values.size)
            // Compiled once before the loop and reused for every row of the batch.
            val insertPropertyEvaluationStatement =
                db.compileStatement("INSERT INTO PropertyEvaluation (ep_id, user_id) VALUES (?,?)")

            for (contentValue in values) {
                contentValue?.let {
                    Log.debug(DATABASE_TAG, "Property evaluation bulkInsert: insert %s", it)
                    // Reset before each row so no argument from the previous row stays bound.
                    insertPropertyEvaluationStatement.clearBindings()
                    // The two values are passed in the order of the statement's placeholders:
                    // ep_id first, then user_id.
                    d_2.m(
                        insertPropertyEvaluationStatement,
                        contentValue.getAsString("ep_id"),
                        contentValue.getAsLong("user_id")
                    )
                    val result = insertPropertyEvaluationStatement.executeInsert()
                    // Only a positive row id counts as an insert.
                    if (result > 0L) {
                        inserts++
                    }
                }
            }
            insertPropertyEvaluationStatement.close()
            db.setTransactionSuccessful()
            Log.info(DATABASE_TAG, "bulkInsert ended for property evaluation uri")

            Log.info(DATABASE_TAG, "Added %d properties evaluations", inserts)

            // Observers are told only when at least one row went in, so an empty or all-null batch
            // notifies nobody.
            if (inserts > 0) {
                Log.info(DATABASE_TAG, "Notifying observers as properties evaluation changed during sync")
                context?.contentResolver?.notifyChange(propertyEvaluationUri, null)
            }
        } catch (ex: Exception) {
            Log.logErrorWithCause(DATABASE_TAG, "Error in user bulkInsert", ex)
            return -1
        } finally {
            db.endTransaction()
        }
        return inserts
    }

    /**
     * Writes AdDetail rows, choosing insert or update for each value, and runs special rows
     * through handleSpecialQuery. Returns inserts plus updates, where updates also adds the rows
     * touched by special queries: 3 inserts, 2 updated rows and a special delete of 4 rows give 9.
     * Returns -1 if anything throws.
     */
    private fun bulkInsertAds(db: GeoContext, values: Array<ContentValues>) : Int {
        var inserts = 0
        var updates = 0
        Log.info(DATABASE_TAG, "Starting bulkInsert for ad uri")
        try {
            db.beginTransaction()
            Log.info(DATABASE_TAG, "Values length: %d", values.size)
            val insertAdsStatement = db.compileStatement("INSERT INTO AdDetail (has_local_changes, is_remote_disabled, lastview_timestamp, note, note_timestamp, numviews, remote_timestamp, status, remote_published_status, properties, price, surface, rooms, pubtypeid, expireddate, pending_transaction, creation_date, ad_id, user_id) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)")
            // The update takes the same 19 values in the same order as the insert. Its SET list
            // follows the insert's column order, and ad_id and user_id, the insert's last two
            // columns, become the WHERE keys, so one argument list serves both statements.
            val updateAdsStatement = db.compileStatement("UPDATE AdDetail SET has_local_changes=?, is_remote_disabled=?, lastview_timestamp=?, note=?, note_timestamp=?, numviews=?, remote_timestamp=?, status=?, remote_published_status=?, properties=?, price=?, surface=?, rooms=?, pubtypeid=?, expireddate=?, pending_transaction=?, creation_date=? WHERE ad_id=? AND user_id=?")

            for (contentValue in values) {
                contentValue?.let {
                    // A value carrying a special key is not an ad; it runs as its own statement
                    // and never reaches either compiled statement.
                    if (it["special"] != null) {
                        Log.debug(DATABASE_TAG, "Got special query. Executing now...")
                        updates += handleSpecialQuery(it, db)
                    } else {
                        // A missing or zero _id means the ad is new: _id 0 inserts, _id 42
                        // updates. The update matches on ad_id and user_id, not on _id itself.
                        val isInsert =
                            contentValue.getAsLong("_id") == null || contentValue.getAsLong("_id") == 0.toLong()
                        Log.debug(DATABASE_TAG, "Ad bulkInsert: %s : %s", if (isInsert) "insert" else "update", it)
                        val compileStatement = if (isInsert) insertAdsStatement else updateAdsStatement
                        compileStatement.clearBindings()
                        // numviews and rooms fall back to 0 when absent; every other missing value
                        // is passed as null.
                        d_2.m(
                            compileStatement,
                            contentValue.getAsBoolean("has_local_changes"),
                            contentValue.getAsBoolean("is_remote_disabled"),
                            contentValue.getAsLong("lastview_timestamp"),
                            contentValue.getAsString("note"),
                            contentValue.getAsLong("note_timestamp"),
                            contentValue.getAsInteger("numviews") ?: 0,
                            contentValue.getAsInteger("remote_timestamp"),
                            contentValue.getAsInteger("status"),
                            contentValue.getAsString("remote_published_status"),
                            contentValue.getAsString("properties"),
                            contentValue.getAsInteger("price"),
                            contentValue.getAsInteger("surface"),
                            contentValue.getAsInteger("rooms") ?: 0,
                            contentValue.getAsInteger("pubtypeid"),
                            contentValue.getAsLong("expireddate"),
                            contentValue.getAsString("pending_transaction"),
                            contentValue.getAsLong("creation_date"),
                            contentValue.getAsString("ad_id"),
                            contentValue.getAsLong("user_id")
                        )

                        if (isInsert) {
                            val result = compileStatement.executeInsert()
                            if (result > 0L) {
                                inserts++
                            }
                        } else {
                            // An update adds the number of rows it changed, so a value whose ad_id
                            // and user_id match no row adds 0 and inserts nothing.
                            val result = compileStatement.executeUpdateDelete()
                            updates += result
                        }
                    }
                }
            }
            insertAdsStatement.close()
            updateAdsStatement.close()
            db.setTransactionSuccessful()
            Log.info(DATABASE_TAG, "bulkInsert ended for ad uri")

            Log.info(DATABASE_TAG, "Added %d ads", inserts)
            Log.info(DATABASE_TAG, "Updated %d ads", updates)

            // Observers of adUri are notified once per batch, after the transaction is marked
            // successful, and only if something changed.
            if (inserts > 0 || updates > 0) {
                Log.info(DATABASE_TAG, "Notifying observers as ads changed during sync")
                context?.contentResolver?.notifyChange(adUri, null)
            }
        } catch (ex: Exception) {
            Log.logErrorWithCause(DATABASE_TAG, "Error in ad bulkInsert", ex)
            return -1
        } finally {
            db.endTransaction()
        }
        return inserts + updates
    }

    /**
     * Works like bulkInsertAds for the Search table, with the same insert-or-update choice on _id,
     * the same handling of special rows, the same counting and the same -1 on failure.
     */
    private fun bulkInsertSearches(db: GeoContext, values: Array<ContentValues>) : Int {
        var inserts = 0
        var updates = 0
        Log.info(DATABASE_TAG, "Starting bulkInsert for search uri")
        try {
            db.beginTransaction()
            Log.info(DATABASE_TAG, "Values length: %d", values.size)
            val insertSearchStatement = db.compileStatement("INSERT INTO Search (name, filters_hash_code, creation_timestamp, has_local_changes, lastmodification_timestamp, lastview_timestamp, numviews, status, version, filters, lastReceivedPushTimestamp, lastInteractionPushTimestamp, isPushEnabled, isEmailEnabled, isImmediatePushEnabled, isDailyPushEnabled, totNewAds, notificationTimestamps, isActiveSearchEnabled, remote_id, user_id) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)")
            // As with ads, the WHERE keys remote_id and user_id are the insert's last two columns,
            // so the 21 values line up with both statements.
            val updateSearchStatement = db.compileStatement("UPDATE Search SET name=?, filters_hash_code=?, creation_timestamp=?, has_local_changes=?, lastmodification_timestamp=?, lastview_timestamp=?, numviews=?, status=?, version=?, filters=?, lastReceivedPushTimestamp=?, lastInteractionPushTimestamp=?, isPushEnabled=?, isEmailEnabled=?, isImmediatePushEnabled=?, isDailyPushEnabled=?, totNewAds=?, notificationTimestamps=?, isActiveSearchEnabled=? WHERE remote_id=? AND user_id=?")

            for (contentValue in values) {
                contentValue?.let {
                    if (it["special"] != null) {
                        Log.debug(DATABASE_TAG, "Got special query. Executing now...")
                        updates += handleSpecialQuery(it, db)
                    } else {
                        val isInsert =
                            contentValue.getAsLong("_id") == null || contentValue.getAsLong("_id") == 0.toLong()
                        Log.debug(DATABASE_TAG, "Search bulkInsert: %s : %s", if (isInsert) "insert" else "update", it)
                        val compileStatement = if (isInsert) insertSearchStatement else updateSearchStatement
                        compileStatement.clearBindings()
                        // Unlike the ad path, no field gets a default here; every absent value,
                        // numviews included, is passed as null.
                        d_2.m(
                            compileStatement,
                            contentValue.getAsString("name"),
                            contentValue.getAsString("filters_hash_code"),
                            contentValue.getAsString("creation_timestamp"),
                            contentValue.getAsBoolean("has_local_changes"),
                            contentValue.getAsString("lastmodification_timestamp"),
                            contentValue.getAsString("lastview_timestamp"),
                            contentValue.getAsInteger("numviews"),
                            contentValue.getAsInteger("status"),
                            contentValue.getAsString("version"),
                            contentValue.getAsString("filters"),
                            contentValue.getAsLong("lastReceivedPushTimestamp"),
                            contentValue.getAsLong("lastInteractionPushTimestamp"),
                            contentValue.getAsBoolean("isPushEnabled"),
                            contentValue.getAsBoolean("isEmailEnabled"),
                            contentValue.getAsBoolean("isImmediatePushEnabled"),
                            contentValue.getAsBoolean("isDailyPushEnabled"),
                            contentValue.getAsInteger("totNewAds"),
                            contentValue.getAsString("notificationTimestamps"),
                            contentValue.getAsBoolean("isActiveSearchEnabled"),
                            contentValue.getAsString("remote_id"),
                            contentValue.getAsLong("user_id")
                        )
                        if (isInsert) {
                            val result = compileStatement.executeInsert()
                            if (result > 0L) {
                                inserts++
                            }
                        } else {
                            val result = compileStatement.executeUpdateDelete()
                            updates += result
                        }
                    }
                }
            }
            insertSearchStatement.close()
            updateSearchStatement.close()
            db.setTransactionSuccessful()
            Log.info(DATABASE_TAG, "bulkInsert ended for search uri")
            Log.info(DATABASE_TAG, "Added %d searches", inserts)
            Log.info(DATABASE_TAG, "Updated %d searches", updates)

            // Rows touched by special queries count as updates, so a batch of only special rows
            // can still notify searchUri.
            if (inserts > 0 || updates > 0) {
                Log.info(DATABASE_TAG, "Notifying observers as searches changed during sync")
                context?.contentResolver?.notifyChange(searchUri, null)
            }
        } catch (ex: Exception) {
            Log.logErrorWithCause(DATABASE_TAG, "Error in search bulkInsert", ex)
            return -1
        } finally {
            db.endTransaction()
        }
        return inserts + updates
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, contentValues: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun update(uri: Uri, contentValues: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    /**
     * Holds the URIs, the matcher and the special-query helpers shared by all instances. authority
     * is read once from AppProvider.appConfig when the companion is first used, and every URI
     * below is built from it.
     */
    companion object {
        private const val DATABASE_TAG = "ImmoContentProvider"
        private const val QUERY_SEPARATOR = ","

        private val authority = AppProvider.appConfig().contentProviderAuthority

        /**
         * Public so other code can observe or notify these URIs; within this class only searchUri,
         * adUri and propertyEvaluationUri are notified.
         */
        val searchUri: Uri = Uri.parse("content://" + authority + "/search")
        val adUri: Uri = Uri.parse("content://" + authority + "/ad")
        val userUri: Uri = Uri.parse("content://" + authority + "/user")
        val propertyEvaluationUri: Uri = Uri.parse("content://" + authority + "/property-evaluation")
        val syncSearchUri: Uri = Uri.parse("content://" + authority + "/sync-search")
        val syncAdUri: Uri = Uri.parse("content://" + authority + "/sync-ad")
        val syncStartForceUri: Uri = Uri.parse("content://" + authority + "/sync-start-force")
        val syncEndUri: Uri = Uri.parse("content://" + authority + "/sync/end")
        val authErrorUri: Uri = Uri.parse("content://" + authority + "/sync/auth-error")
        val loginUri: Uri = Uri.parse("content://" + authority + "/login")
        val notificationsUri: Uri = Uri.parse("content://" + authority + "/notifications")
        val messagesUri: Uri = Uri.parse("content://" + authority + "/messages")
        /**
         * Declared above the init block because companion initializers run in source order; it
         * matches nothing until init registers the paths.
         */
        private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

        /**
         * Codes only need to be distinct; they are compared with the result of uriMatcher.match
         * and stored nowhere else.
         */
        private const val SEARCH_COMMON = 0
        private const val SEARCH_SPECIFIC = 1
        private const val USER_COMMON = 3
        private const val USER_SPECIFIC = 4
        private const val AD_COMMON = 5
        private const val AD_SPECIFIC = 6
        private const val GREYLIST = 20
        private const val GREYLIST_SPECIFIC = 21
        private const val SYNC_AD = 10
        private const val SYNC_SEARCH = 11
        private const val PROPERTY_EVALUATION_BULK = 90
        private const val ERROR_TYPES_COMMON = 30
        private const val ERROR_TYPES_SPECIFIC = 31
        private const val SYNC_COMMON = 40
        private const val SYNC_SPECIFIC = 41
        private const val VERSIONS_COMMON = 70
        private const val VERSIONS_SPECIFIC = 71
        private const val MAPS = 80

        /**
         * Each # path matches the base path plus one numeric segment, so ad/17 gives AD_SPECIFIC
         * while ad/abc matches nothing.
         */
        init {
            uriMatcher.addURI(authority, "search", SEARCH_COMMON)
            uriMatcher.addURI(authority, "search/#", SEARCH_SPECIFIC)
            uriMatcher.addURI(authority, "user", USER_COMMON)
            uriMatcher.addURI(authority, "user/#", USER_SPECIFIC)
            uriMatcher.addURI(authority, "ad", AD_COMMON)
            uriMatcher.addURI(authority, "ad/#", AD_SPECIFIC)
            uriMatcher.addURI(authority, "greylist", GREYLIST)
            uriMatcher.addURI(authority, "greylist/#", GREYLIST_SPECIFIC)
            uriMatcher.addURI(authority, "sync-ad", SYNC_AD)
            uriMatcher.addURI(authority, "sync-search", SYNC_SEARCH)
            uriMatcher.addURI(authority, "property-evaluation", PROPERTY_EVALUATION_BULK)
            uriMatcher.addURI(authority, "error-types", ERROR_TYPES_COMMON)
            uriMatcher.addURI(authority, "error-types/#", ERROR_TYPES_SPECIFIC)
            uriMatcher.addURI(authority, "sync", SYNC_COMMON)
            uriMatcher.addURI(authority, "sync/#", SYNC_SPECIFIC)
            uriMatcher.addURI(authority, "versions", VERSIONS_COMMON)
            uriMatcher.addURI(authority, "versions/#", VERSIONS_SPECIFIC)
            uriMatcher.addURI(authority, "maps", MAPS)
        }

        /**
         * Returns the rows affected by the special statement, or 0 when the values hold neither
         * update_query nor delete_query. If both are present, update_query wins because the when
         * checks it first.
         */
        private fun handleSpecialQuery(cv: ContentValues, db: GeoContext) : Int {
            var result = 0
            if (cv.get("special") != null) {
                // A special query carries its own UPDATE or DELETE statement to run as is
                Log.debug(DATABASE_TAG, "Executing special query: %s", cv)
                when {
                    cv.get("update_query") != null -> result = runSpecialStatement(db, cv, "update_query", "update")
                    cv.get("delete_query") != null -> result = runSpecialStatement(db, cv, "delete_query", "delete")
                    else -> Log.logErrorWithCause(DATABASE_TAG, "No query type found for special query", null)
                }
            }
            return result
        }

        /**
         * Compiles the SQL stored under queryKey, binds selection_args, executes it and closes the
         * statement. selection_args is one comma-joined string, so 5,abc binds 5 to the first
         * placeholder and abc to the second, all as strings. A value that itself contains a comma
         * becomes two arguments, and a null or empty string binds nothing.
         */
        private fun runSpecialStatement(db: GeoContext, cv: ContentValues, queryKey: String, queryType: String) : Int {
            Log.info(DATABASE_TAG, "Found %s special query", queryType)
            val query = cv.getAsString(queryKey)
            val bindArgs = db.compileStatement(query)

            val selectionArgs = cv.getAsString("selection_args")
            if (selectionArgs != null && selectionArgs.isNotEmpty()) {
                val args = selectionArgs.split(QUERY_SEPARATOR)
                for (i in (0 until args.size)) {
                    // Bind indexes start at 1, hence i + 1.
                    bindArgs.bindString(i + 1, args[i])
                }
            }
            val result = bindArgs.executeUpdateDelete()
            bindArgs.close()
            Log.info(DATABASE_TAG, "Special query %s: %d rows affected", queryType, result)
            return result
        }
    }
}
