/*
 * Stores, finds and changes rows of the Search table, mostly scoped by user id, through SQL run on
 * one shared database handle. Writes go through the two entity adapters or through reusable
 * statement objects built once in the constructor. Those statements are acquired, bound, run in
 * their own transaction and released, and return the count the write reports. Synchronous reads
 * build a query per call, bind arguments in placeholder order and copy each cursor row into a new
 * Search field by field. updateLastViewTimestamp suspends and joins an already open transaction,
 * and observeByUserId returns a flow that re-runs its page query.
 */
package app.search.dao

import android.database.Cursor
import converters.DateConverter
import androidx.room.CoroutinesRoom
import androidx.room.util.getColumnIndexOrThrow
import e5.CursorUtil2.query as performQuery
import m20.z0_2 as BlockFlow
import it.mivenia.android.database.MiveniaDb_Impl
import it.mivenia.android.search.data.entity.Search
import java.util.Date
import c5.m_2 as Database
import androidx.room.RoomSQLiteQuery as SqlQuery
import androidx.room.util.appendPlaceholders
import androidx.sqlite.db.SupportSQLiteStatement as SqlStatement

/**
 * Implements SearchDao with the row mapping written out inside each read method, covering the 22
 * columns the reads expect. Adding, renaming or retyping a column therefore means editing every
 * copy of the mapping and the column-index lookups above it. getColumnIndexOrThrow stops a read at
 * run time when a named column is absent from the result set, so a mismatch shows up as an
 * exception rather than as wrong data.
 */
class SearchDaoImpl(__db: MiveniaDb_Impl) : SearchDao {
    /**
     * Shared handle behind every transaction, query and main-thread check in this class. The
     * constructor's argument is stored here and also handed to each adapter and statement object,
     * so all of them work on the same database instance.
     */
    val __db: Database

    /**
     * Turns the nullable Long read from creation_timestamp and lastview_timestamp into a Date. The
     * reads pass null into it whenever the column is NULL, so it also decides what an absent
     * timestamp becomes on the entity.
     */
    val __dateConverter: DateConverter = DateConverter()

    /**
     * Applied to the raw filters string of every mapped row. A NULL column reaches it as null
     * rather than being skipped, so it must accept null input.
     */
    val __filtersConverter: l_2 = l_2(0)

    /**
     * Insert adapter built with the database and this DAO. insert calls it inside a transaction
     * and returns its Long result unchanged.
     */
    val __insertAdapterOfSearch: SearchInsertAdapter

    /**
     * Update adapter built the same way as the insert adapter. update returns its Int result
     * unchanged as the method's result.
     */
    val __updateAdapterOfSearch: SearchUpdateAdapter

    /**
     * Reusable delete statement. deleteById binds only placeholder 1, the row id, so the SQL
     * inside must take the id there.
     */
    val __preparedStmtOfDeleteById: DeleteByIdStatement

    /**
     * deleteByUserId binds only placeholder 1 of this statement, the user id.
     */
    val __preparedStmtOfDeleteByUserId: DeleteByUserStatement

    /**
     * Same shape as the two above: one placeholder, the user id, bound by deleteActiveByUserId.
     */
    val __preparedStmtOfDeleteActiveByUserId: DeleteActiveByUserStatement

    /**
     * Used by updateSearchSyncState, which binds four placeholders in the order id, remote id,
     * timestamp, status. Any change to this statement's SQL has to keep that order, or values land
     * in the wrong columns.
     */
    val __preparedStmtOfResetOtherStatus: ResetOtherStatusStatement

    /**
     * Used by updateStatusByHash, which binds hash, user id and status to placeholders 1 to 3.
     * That order differs from the method's parameter list.
     */
    val __preparedStmtOfResetStatusByHash: ResetStatusByHashStatement

    /**
     * reassignUser binds one value, the user id, to placeholder 1 of this statement.
     */
    val __preparedStmtOfReassignUser: ReassignUserStatement

    val __preparedStmtOfUpdateLastViewTimestamp: UpdateLastViewStatement

    /**
     * updateStatusByUser binds the user id to placeholder 1 of this statement.
     */
    val __preparedStmtOfResetStatusByUser: ResetStatusByUserStatement

    /**
     * Property initialisers run before this block in declaration order, so both converter fields
     * already hold their objects when the adapters receive this below.
     */
    init {
        this.__db = __db
        // The adapters get this as well as the database, so anything they read from the DAO during
        // construction must already be set by the property initialisers above.
        this.__insertAdapterOfSearch = SearchInsertAdapter(__db, this)
        this.__updateAdapterOfSearch = SearchUpdateAdapter(__db, this)
        // Statement objects receive only the database. Each is created once here and reused for
        // every call of its method.
        this.__preparedStmtOfDeleteById = DeleteByIdStatement(__db)
        this.__preparedStmtOfDeleteByUserId = DeleteByUserStatement(__db)
        this.__preparedStmtOfDeleteActiveByUserId = DeleteActiveByUserStatement(__db)
        this.__preparedStmtOfResetOtherStatus = ResetOtherStatusStatement(__db)
        this.__preparedStmtOfResetStatusByHash = ResetStatusByHashStatement(__db)
        this.__preparedStmtOfReassignUser = ReassignUserStatement(__db)
        DeleteAllStatement(__db)
        ResetNewAdsStatement(__db)
        DecrementNewAdsStatement(__db)
        this.__preparedStmtOfUpdateLastViewTimestamp = UpdateLastViewStatement(__db)
        this.__preparedStmtOfResetStatusByUser = ResetStatusByUserStatement(__db)
    }

    /**
     * Inserts one Search through the insert adapter inside its own transaction and returns the
     * adapter's Long result. If the adapter throws, the transaction ends without the success mark
     * and nothing is committed.
     */
    public override fun insert(search: Search): Long {
        __db.assertNotMainThread()
        __db.beginTransaction()
        try {
            // The adapter's result is captured before the success mark so that it can be returned
            // after the commit.
            val _result: Long = this.__insertAdapterOfSearch.g(search)
            // Marking success only after the adapter returns is what lets endTransaction commit.
            // An exception skips this line, and the finally block then ends the transaction as a
            // rollback.
            __db.setTransactionSuccessful()
            return _result
        } finally {
            // Runs on both the success path and the exception path, so this method never leaves a
            // transaction open.
            __db.endTransaction()
        }
    }

    /**
     * Updates through the update adapter inside a transaction and returns its Int result. Commit
     * and rollback follow the same success-mark rule as insert.
     */
    public override fun update(search: Search): Int {
        __db.assertNotMainThread()
        __db.beginTransaction()
        try {
            // The Int comes straight from the adapter and is not checked. A result of 0 is
            // returned as is, without an error.
            val _result: Int = this.__updateAdapterOfSearch.e(search)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Deletes by _id through the shared delete statement and returns the count from
     * executeUpdateDelete. The count is 0 when no row has that id.
     */
    public override fun deleteById(id: Long): Int {
        __db.assertNotMainThread()
        // The statement object is shared across calls, so it is acquired here and handed back in
        // the outer finally. The id is bound before the try begins.
        val _stmt: SqlStatement = this.__preparedStmtOfDeleteById.acquire()
        // Placeholder indices start at 1, as SQLite requires. Binding index 0 would be rejected.
        _stmt.bindLong(1, id)
        try {
            // The transaction sits inside the acquire/release try, so release still runs when
            // begin, execute or end throws.
            __db.beginTransaction()
            try {
                // executeUpdateDelete returns the number of rows the statement changed, and that
                // number becomes the method's result.
                val _result: Int = _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
                return _result
            } finally {
                __db.endTransaction()
            }
        } finally {
            // Releasing last returns the statement for the next deleteById call only after the
            // transaction has fully ended.
            this.__preparedStmtOfDeleteById.release(_stmt)
        }
    }

    /**
     * Searches of the user whose name contains the given text.
     */
    public override fun getByUserIdAndName(userId: Long, name: String?): ArrayList<Search?> {
        // The LIKE pattern is built inside SQL by concatenation, so name "abc" becomes '%abc%' and
        // matches any name containing abc. SQLite's LIKE ignores case for ASCII letters by
        // default. Any % or _ inside name also act as wildcards, because they are not escaped.
        val _sql: String = "SELECT * FROM Search WHERE user_id = ? AND name LIKE '%' || ? || '%'"
        // The query holder is sized for two arguments, and that count has to match the number of ?
        // marks in _sql.
        val _statement: SqlQuery = c5.SqlStatement.acquire(2, _sql)
        _statement.bindLong(1, userId)
        // With null bound, '%' || NULL || '%' evaluates to NULL and LIKE NULL is never true. A
        // null name therefore yields an empty list rather than every search of the user.
        if (name == null) _statement.bindNull(2) else _statement.bindString(2, name)
        __db.assertNotMainThread()
        // Row mapping is delegated to SearchQueryCallable, the same callable observeByUserId feeds
        // to its flow. The collection it returns is copied into a new ArrayList to match the
        // declared return type.
        return ArrayList(SearchQueryCallable(this, _statement).call())
    }

    /**
     * Finds the user's searches whose filters_hash_code equals the given hash exactly. Mapping is
     * delegated to SearchQueryCallable, as in getByUserIdAndName.
     */
    public override fun getByUserIdAndFiltersHash(userId: Long, filtersHash: String?): ArrayList<Search?> {
        val _sql: String = "SELECT * FROM Search WHERE user_id = ? AND filters_hash_code = ?"
        val _statement: SqlQuery = c5.SqlStatement.acquire(2, _sql)
        _statement.bindLong(1, userId)
        // A NULL bound here is compared with =, which is never true in SQL. A null hash therefore
        // returns an empty list, even for rows whose hash column is NULL.
        if (filtersHash == null) _statement.bindNull(2) else _statement.bindString(2, filtersHash)
        __db.assertNotMainThread()
        return ArrayList(SearchQueryCallable(this, _statement).call())
    }

    /**
     * Deletes every search of one user in a single transaction and returns how many rows went. The
     * result is 0 when the user has none.
     */
    public override fun deleteByUserId(userId: Long): Int {
        __db.assertNotMainThread()
        val _stmt: SqlStatement = this.__preparedStmtOfDeleteByUserId.acquire()
        // _argIndex only ever holds 1 in this method. It names the placeholder that receives the
        // user id.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        try {
            __db.beginTransaction()
            try {
                // One DELETE covers all matching rows at once, so the count can be any
                // non-negative number, not just 0 or 1.
                val _result: Int = _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
                return _result
            } finally {
                __db.endTransaction()
            }
        } finally {
            // Same release rule as deleteById: the statement goes back even when the DELETE or the
            // transaction fails.
            this.__preparedStmtOfDeleteByUserId.release(_stmt)
        }
    }

    /**
     * Deletes a subset of the user's searches chosen by the SQL inside DeleteActiveByUserStatement
     * and returns the deleted row count. Only the user id is bound, so any other condition is
     * fixed inside that statement.
     */
    public override fun deleteActiveByUserId(userId: Long): Int {
        __db.assertNotMainThread()
        val _stmt: SqlStatement = this.__preparedStmtOfDeleteActiveByUserId.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        try {
            __db.beginTransaction()
            try {
                val _result: Int = _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
                return _result
            } finally {
                __db.endTransaction()
            }
        } finally {
            this.__preparedStmtOfDeleteActiveByUserId.release(_stmt)
        }
    }

    /**
     * Writes sync results for one row. It binds id, remoteId, timestamp and status to placeholders
     * 1 to 4 of ResetOtherStatusStatement and returns the affected row count. The count is 0 when
     * that statement's WHERE matches nothing.
     */
    public override fun updateSearchSyncState(
        id: Long,
        remoteId: String,
        timestamp: Long,
        status: Int,
    ): Int {
        __db.assertNotMainThread()
        val _stmt: SqlStatement = this.__preparedStmtOfResetOtherStatus.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        _argIndex = 2
        // remoteId is non-null in the signature and bound with bindString. There is no null branch
        // here, unlike the nullable binds in the reads.
        _stmt.bindString(_argIndex, remoteId)
        _argIndex = 3
        _stmt.bindLong(_argIndex, timestamp)
        _argIndex = 4
        // status is widened to Long because the statement binds integers through bindLong. A
        // status of 4 becomes 4L with no change in value.
        _stmt.bindLong(_argIndex, status.toLong())
        try {
            __db.beginTransaction()
            try {
                // The update runs in its own transaction here. When the caller already holds a
                // transaction, this one nests inside it and commits with the outer one.
                val _result: Int = _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
                return _result
            } finally {
                __db.endTransaction()
            }
        } finally {
            this.__preparedStmtOfResetOtherStatus.release(_stmt)
        }
    }

    /**
     * Changes rows that match a user and a filters hash through ResetStatusByHashStatement and
     * returns the affected count.
     */
    public override fun updateStatusByHash(
        status: Int,
        userId: Long,
        filtersHashCode: String,
    ): Int {
        __db.assertNotMainThread()
        val _stmt: SqlStatement = this.__preparedStmtOfResetStatusByHash.acquire()
        var _argIndex: Int = 1
        // The hash goes to placeholder 1 and status to placeholder 3, although status is the first
        // parameter. Binding follows the statement's SQL, not the signature. The user id and
        // status are both longs, so swapping them would run without an error.
        _stmt.bindString(_argIndex, filtersHashCode)
        _argIndex = 2
        _stmt.bindLong(_argIndex, userId)
        _argIndex = 3
        _stmt.bindLong(_argIndex, status.toLong())
        try {
            __db.beginTransaction()
            try {
                // The count covers every row the statement touched for this user and hash, which
                // can be more than one.
                val _result: Int = _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
                return _result
            } finally {
                __db.endTransaction()
            }
        } finally {
            this.__preparedStmtOfResetStatusByHash.release(_stmt)
        }
    }

    /**
     * Runs ReassignUserStatement with the user id as its only argument inside a transaction and
     * returns how many rows it changed.
     */
    public override fun reassignUser(userId: Long): Int {
        __db.assertNotMainThread()
        val _stmt: SqlStatement = this.__preparedStmtOfReassignUser.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        try {
            __db.beginTransaction()
            try {
                val _result: Int = _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
                return _result
            } finally {
                __db.endTransaction()
            }
        } finally {
            this.__preparedStmtOfReassignUser.release(_stmt)
        }
    }

    /**
     * Suspending write of lastview_timestamp for one row, returning the Int that
     * UpdateLastViewCallable produces. The nullable Date and the id are handed to the callable
     * together, so any conversion of the Date happens there.
     */
    public override suspend fun updateLastViewTimestamp(
        id: Long,
        timestamp: Date?,
    ): Int {
        // The callable is built before the path is chosen, so both branches below run the same
        // work.
        val _callable = UpdateLastViewCallable(this, timestamp, id)
        // takeIf yields null when the database is closed, and that sends the call to the coroutine
        // branch below.
        val _openedDatabase = __db.takeIf { it.isOpen }
        // Runs inline when already inside a transaction, otherwise on the database's transaction context.
        return if (_openedDatabase != null && _openedDatabase.isOpen &&
            __db.openHelper.writableDatabase.inTransaction()
        ) {
            // Called directly on the current thread, so the write becomes part of the transaction
            // the caller already holds and commits or rolls back with it.
            _callable.call()
        } else {
            // CoroutinesRoom.execute with true runs the callable inside a new transaction on
            // Room's transaction context and suspends the caller until it finishes.
            CoroutinesRoom.execute(__db, true, _callable)
        }
    }

    /**
     * Applies ResetStatusByUserStatement to one user's rows and returns the changed row count. The
     * method is synchronous, unlike updateLastViewTimestamp.
     */
    public override fun updateStatusByUser(userId: Long): Int {
        __db.assertNotMainThread()
        val _stmt: SqlStatement = this.__preparedStmtOfResetStatusByUser.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        try {
            __db.beginTransaction()
            try {
                val _result: Int = _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
                return _result
            } finally {
                __db.endTransaction()
            }
        } finally {
            this.__preparedStmtOfResetStatusByUser.release(_stmt)
        }
    }

    /**
     * Loads one search by _id, or null when none matches. Most of the other full-row reads in this
     * class repeat the mapping below field for field.
     */
    public override fun getById(id: Long): Search? {
        // SELECT * returns columns in the table's order, which is why the indices below are looked
        // up by name instead of being assumed.
        val _sql: String = "SELECT * FROM Search WHERE _id = ?"
        val _statement: SqlQuery = c5.SqlStatement.acquire(1, _sql)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, id)
        // The main-thread check sits after binding and before the query, so it happens before any
        // cursor is opened.
        __db.assertNotMainThread()
        // The cursor holds database resources. The finally block below closes it on every path,
        // including an exception during mapping.
        val _cursor: Cursor = performQuery(__db, _statement, false)
        try {
            // The 22 lookups are done once, before any row is read, and the resulting indices are
            // reused for every field below.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
            val _columnIndexOfCreationTimestamp: Int = getColumnIndexOrThrow(_cursor, "creation_timestamp")
            val _columnIndexOfFiltersHashCode: Int = getColumnIndexOrThrow(_cursor, "filters_hash_code")
            val _columnIndexOfHasLocalChanges: Int = getColumnIndexOrThrow(_cursor, "has_local_changes")
            val _columnIndexOfLastmodificationTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastmodification_timestamp")
            val _columnIndexOfLastviewTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastview_timestamp")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _columnIndexOfNumviews: Int = getColumnIndexOrThrow(_cursor, "numviews")
            val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_cursor, "remote_id")
            val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
            val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_cursor, "version")
            val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
            val _columnIndexOfFilters: Int = getColumnIndexOrThrow(_cursor, "filters")
            val _columnIndexOfLastReceivedPushTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastReceivedPushTimestamp")
            val _columnIndexOfLastInteractionPushTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastInteractionPushTimestamp")
            val _columnIndexOfIsPushEnabled: Int = getColumnIndexOrThrow(_cursor, "isPushEnabled")
            val _columnIndexOfIsEmailEnabled: Int = getColumnIndexOrThrow(_cursor, "isEmailEnabled")
            val _columnIndexOfIsImmediatePushEnabled: Int = getColumnIndexOrThrow(_cursor, "isImmediatePushEnabled")
            val _columnIndexOfIsDailyPushEnabled: Int = getColumnIndexOrThrow(_cursor, "isDailyPushEnabled")
            val _columnIndexOfTotNewAds: Int = getColumnIndexOrThrow(_cursor, "totNewAds")
            val _columnIndexOfNotificationTimestamps: Int = getColumnIndexOrThrow(_cursor, "notificationTimestamps")
            val _columnIndexOfIsActiveSearchEnabled: Int = getColumnIndexOrThrow(_cursor, "isActiveSearchEnabled")
            // moveToFirst is false on an empty result, which gives null. If several rows matched,
            // only the first is mapped and the rest are ignored.
            val _result: Search?
            if (_cursor.moveToFirst()) {
                _result = Search()
                // Nullable columns are checked with isNull first because getLong returns a
                // primitive and cannot yield null. The entity field gets null instead.
                if (_cursor.isNull(_columnIndexOfId)) {
                    _result._id = null
                } else {
                    _result._id = _cursor.getLong(_columnIndexOfId)
                }
                val _tmp: Long?
                if (_cursor.isNull(_columnIndexOfCreationTimestamp)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getLong(_columnIndexOfCreationTimestamp)
                }
                // The timestamp reaches the date converter as a nullable Long. A NULL column gives
                // _tmp = null, so toDate(null) decides the field's value.
                _result.creation_timestamp = __dateConverter.toDate(_tmp)
                if (_cursor.isNull(_columnIndexOfFiltersHashCode)) {
                    _result.filters_hash_code = null
                } else {
                    _result.filters_hash_code = _cursor.getString(_columnIndexOfFiltersHashCode)
                }
                val _tmp_1: Int?
                if (_cursor.isNull(_columnIndexOfHasLocalChanges)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getInt(_columnIndexOfHasLocalChanges)
                }
                // has_local_changes is tri-state: NULL maps to null, 0 to false and any other
                // integer to true, so a stored 2 reads back as true.
                _result.has_local_changes = if (_tmp_1 == null) {
                    null
                } else {
                    _tmp_1 != 0
                }
                if (_cursor.isNull(_columnIndexOfLastmodificationTimestamp)) {
                    _result.lastmodification_timestamp = null
                } else {
                    // lastmodification_timestamp is read with getInt into an Int field, unlike the
                    // two push timestamps further down, which are read with getLong.
                    _result.lastmodification_timestamp = _cursor.getInt(_columnIndexOfLastmodificationTimestamp)
                }
                val _tmp_2: Long?
                if (_cursor.isNull(_columnIndexOfLastviewTimestamp)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getLong(_columnIndexOfLastviewTimestamp)
                }
                _result.lastview_timestamp = __dateConverter.toDate(_tmp_2)
                if (_cursor.isNull(_columnIndexOfName)) {
                    _result.name = null
                } else {
                    _result.name = _cursor.getString(_columnIndexOfName)
                }
                if (_cursor.isNull(_columnIndexOfNumviews)) {
                    _result.numviews = null
                } else {
                    _result.numviews = _cursor.getInt(_columnIndexOfNumviews)
                }
                if (_cursor.isNull(_columnIndexOfRemoteId)) {
                    _result.remote_id = null
                } else {
                    _result.remote_id = _cursor.getString(_columnIndexOfRemoteId)
                }
                if (_cursor.isNull(_columnIndexOfStatus)) {
                    _result.status = null
                } else {
                    _result.status = _cursor.getInt(_columnIndexOfStatus)
                }
                if (_cursor.isNull(_columnIndexOfVersion)) {
                    _result.version = null
                } else {
                    _result.version = _cursor.getString(_columnIndexOfVersion)
                }
                if (_cursor.isNull(_columnIndexOfUserId)) {
                    _result.user_id = null
                } else {
                    _result.user_id = _cursor.getLong(_columnIndexOfUserId)
                }
                val _tmp_3: String?
                if (_cursor.isNull(_columnIndexOfFilters)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_columnIndexOfFilters)
                }
                // The raw filters string, or null, goes through the filters converter, and its
                // return becomes the entity's filters value.
                _result.filters = __filtersConverter.j(_tmp_3)
                if (_cursor.isNull(_columnIndexOfLastReceivedPushTimestamp)) {
                    _result.lastReceivedPushTimestamp = null
                } else {
                    _result.lastReceivedPushTimestamp = _cursor.getLong(_columnIndexOfLastReceivedPushTimestamp)
                }
                if (_cursor.isNull(_columnIndexOfLastInteractionPushTimestamp)) {
                    _result.lastInteractionPushTimestamp = null
                } else {
                    _result.lastInteractionPushTimestamp = _cursor.getLong(_columnIndexOfLastInteractionPushTimestamp)
                }
                // The four notification flags and totNewAds are read without isNull checks, so the
                // entity holds them as non-null values. Any nonzero integer flag becomes true, for
                // example 1 or 3.
                val _tmp_4: Int = _cursor.getInt(_columnIndexOfIsPushEnabled)
                _result.isPushEnabled = _tmp_4 != 0
                val _tmp_5: Int = _cursor.getInt(_columnIndexOfIsEmailEnabled)
                _result.isEmailEnabled = _tmp_5 != 0
                val _tmp_6: Int = _cursor.getInt(_columnIndexOfIsImmediatePushEnabled)
                _result.isImmediatePushEnabled = _tmp_6 != 0
                val _tmp_7: Int = _cursor.getInt(_columnIndexOfIsDailyPushEnabled)
                _result.isDailyPushEnabled = _tmp_7 != 0
                _result.totNewAds = _cursor.getInt(_columnIndexOfTotNewAds)
                if (_cursor.isNull(_columnIndexOfNotificationTimestamps)) {
                    _result.notificationTimestamps = null
                } else {
                    // notificationTimestamps stays a raw string, and no converter is applied to
                    // it.
                    _result.notificationTimestamps = _cursor.getString(_columnIndexOfNotificationTimestamps)
                }
                val _tmp_8: Int = _cursor.getInt(_columnIndexOfIsActiveSearchEnabled)
                _result.isActiveSearchEnabled = _tmp_8 != 0
            } else {
                // With no row the method returns null rather than an empty Search, so callers must
                // handle absence.
                _result = null
            }
            return _result
        } finally {
            // The cursor is closed before the query holder is released, the same order used by
            // every read here. Both steps run even when mapping throws.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns all of the user's searches whose status shares a bit with the mask 6 bound below.
     * There is no ORDER BY, so rows come back in whatever order SQLite produces.
     */
    public override fun getWithNewAdsByUserId(userId: Long): ArrayList<Search?> {
        // (status & ?) > 0 is a bitwise test. With 6 (binary 110), statuses 2, 4, 5 and 6 pass and
        // status 1 fails, because 1 & 6 = 0. A NULL status makes the test NULL, so that row is
        // left out.
        val _sql: String = "SELECT * FROM Search WHERE (status & ?) > 0 AND user_id = ?"
        val _statement: SqlQuery = c5.SqlStatement.acquire(2, _sql)
        var _argIndex: Int = 1
        // The mask is a literal bound as an argument, not a caller value. countByStatusMask takes
        // the mask as a parameter instead.
        _statement.bindLong(_argIndex, 6)
        _argIndex = 2
        _statement.bindLong(_argIndex, userId)
        __db.assertNotMainThread()
        val _cursor: Cursor = performQuery(__db, _statement, false)
        try {
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
            val _columnIndexOfCreationTimestamp: Int = getColumnIndexOrThrow(_cursor, "creation_timestamp")
            val _columnIndexOfFiltersHashCode: Int = getColumnIndexOrThrow(_cursor, "filters_hash_code")
            val _columnIndexOfHasLocalChanges: Int = getColumnIndexOrThrow(_cursor, "has_local_changes")
            val _columnIndexOfLastmodificationTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastmodification_timestamp")
            val _columnIndexOfLastviewTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastview_timestamp")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _columnIndexOfNumviews: Int = getColumnIndexOrThrow(_cursor, "numviews")
            val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_cursor, "remote_id")
            val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
            val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_cursor, "version")
            val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
            val _columnIndexOfFilters: Int = getColumnIndexOrThrow(_cursor, "filters")
            val _columnIndexOfLastReceivedPushTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastReceivedPushTimestamp")
            val _columnIndexOfLastInteractionPushTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastInteractionPushTimestamp")
            val _columnIndexOfIsPushEnabled: Int = getColumnIndexOrThrow(_cursor, "isPushEnabled")
            val _columnIndexOfIsEmailEnabled: Int = getColumnIndexOrThrow(_cursor, "isEmailEnabled")
            val _columnIndexOfIsImmediatePushEnabled: Int = getColumnIndexOrThrow(_cursor, "isImmediatePushEnabled")
            val _columnIndexOfIsDailyPushEnabled: Int = getColumnIndexOrThrow(_cursor, "isDailyPushEnabled")
            val _columnIndexOfTotNewAds: Int = getColumnIndexOrThrow(_cursor, "totNewAds")
            val _columnIndexOfNotificationTimestamps: Int = getColumnIndexOrThrow(_cursor, "notificationTimestamps")
            val _columnIndexOfIsActiveSearchEnabled: Int = getColumnIndexOrThrow(_cursor, "isActiveSearchEnabled")
            // getCount pre-sizes the list to the number of result rows, so the adds below never
            // need to grow it.
            val _result: ArrayList<Search?> = ArrayList<Search?>(_cursor.getCount())
            // The cursor starts before the first row. moveToNext visits each row once, and on an
            // empty cursor the loop body never runs, leaving an empty list.
            while (_cursor.moveToNext()) {
                val _item: Search
                _item = Search()
                if (_cursor.isNull(_columnIndexOfId)) {
                    _item._id = null
                } else {
                    _item._id = _cursor.getLong(_columnIndexOfId)
                }
                val _tmp: Long?
                if (_cursor.isNull(_columnIndexOfCreationTimestamp)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getLong(_columnIndexOfCreationTimestamp)
                }
                // Same date conversion as getById. Creation and last-view timestamps are the only
                // two columns turned into Date.
                _item.creation_timestamp = __dateConverter.toDate(_tmp)
                if (_cursor.isNull(_columnIndexOfFiltersHashCode)) {
                    _item.filters_hash_code = null
                } else {
                    _item.filters_hash_code = _cursor.getString(_columnIndexOfFiltersHashCode)
                }
                val _tmp_1: Int?
                if (_cursor.isNull(_columnIndexOfHasLocalChanges)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getInt(_columnIndexOfHasLocalChanges)
                }
                // Tri-state flag handling as in getById, keeping null distinct from false.
                _item.has_local_changes = if (_tmp_1 == null) {
                    null
                } else {
                    _tmp_1 != 0
                }
                if (_cursor.isNull(_columnIndexOfLastmodificationTimestamp)) {
                    _item.lastmodification_timestamp = null
                } else {
                    _item.lastmodification_timestamp = _cursor.getInt(_columnIndexOfLastmodificationTimestamp)
                }
                val _tmp_2: Long?
                if (_cursor.isNull(_columnIndexOfLastviewTimestamp)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getLong(_columnIndexOfLastviewTimestamp)
                }
                _item.lastview_timestamp = __dateConverter.toDate(_tmp_2)
                if (_cursor.isNull(_columnIndexOfName)) {
                    _item.name = null
                } else {
                    _item.name = _cursor.getString(_columnIndexOfName)
                }
                if (_cursor.isNull(_columnIndexOfNumviews)) {
                    _item.numviews = null
                } else {
                    _item.numviews = _cursor.getInt(_columnIndexOfNumviews)
                }
                if (_cursor.isNull(_columnIndexOfRemoteId)) {
                    _item.remote_id = null
                } else {
                    _item.remote_id = _cursor.getString(_columnIndexOfRemoteId)
                }
                if (_cursor.isNull(_columnIndexOfStatus)) {
                    _item.status = null
                } else {
                    _item.status = _cursor.getInt(_columnIndexOfStatus)
                }
                if (_cursor.isNull(_columnIndexOfVersion)) {
                    _item.version = null
                } else {
                    _item.version = _cursor.getString(_columnIndexOfVersion)
                }
                if (_cursor.isNull(_columnIndexOfUserId)) {
                    _item.user_id = null
                } else {
                    _item.user_id = _cursor.getLong(_columnIndexOfUserId)
                }
                val _tmp_3: String?
                if (_cursor.isNull(_columnIndexOfFilters)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_columnIndexOfFilters)
                }
                // Filters go through the converter once per row, so a result of fifty searches
                // calls it fifty times.
                _item.filters = __filtersConverter.j(_tmp_3)
                if (_cursor.isNull(_columnIndexOfLastReceivedPushTimestamp)) {
                    _item.lastReceivedPushTimestamp = null
                } else {
                    _item.lastReceivedPushTimestamp = _cursor.getLong(_columnIndexOfLastReceivedPushTimestamp)
                }
                if (_cursor.isNull(_columnIndexOfLastInteractionPushTimestamp)) {
                    _item.lastInteractionPushTimestamp = null
                } else {
                    _item.lastInteractionPushTimestamp = _cursor.getLong(_columnIndexOfLastInteractionPushTimestamp)
                }
                // Flags are read unconditionally. A stored 0 gives false and anything else gives
                // true.
                val _tmp_4: Int = _cursor.getInt(_columnIndexOfIsPushEnabled)
                _item.isPushEnabled = _tmp_4 != 0
                val _tmp_5: Int = _cursor.getInt(_columnIndexOfIsEmailEnabled)
                _item.isEmailEnabled = _tmp_5 != 0
                val _tmp_6: Int = _cursor.getInt(_columnIndexOfIsImmediatePushEnabled)
                _item.isImmediatePushEnabled = _tmp_6 != 0
                val _tmp_7: Int = _cursor.getInt(_columnIndexOfIsDailyPushEnabled)
                _item.isDailyPushEnabled = _tmp_7 != 0
                _item.totNewAds = _cursor.getInt(_columnIndexOfTotNewAds)
                if (_cursor.isNull(_columnIndexOfNotificationTimestamps)) {
                    _item.notificationTimestamps = null
                } else {
                    _item.notificationTimestamps = _cursor.getString(_columnIndexOfNotificationTimestamps)
                }
                val _tmp_8: Int = _cursor.getInt(_columnIndexOfIsActiveSearchEnabled)
                _item.isActiveSearchEnabled = _tmp_8 != 0
                // Every mapped row is added, so the list never holds a null, even though its
                // element type allows one.
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Same as getWithNewAdsByUserId with the same mask 6, plus a version < ? condition.
     */
    public override fun getWithNewAdsBeforeVersion(userId: Long, version: String?): ArrayList<Search?> {
        // version < ? follows SQLite's comparison rules for the stored type of each value, and a
        // NULL version column never passes.
        val _sql: String = "SELECT * FROM Search WHERE (status & ?) > 0 AND user_id = ? AND version < ?"
        val _statement: SqlQuery = c5.SqlStatement.acquire(3, _sql)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, 6)
        _argIndex = 2
        _statement.bindLong(_argIndex, userId)
        _argIndex = 3
        // Binding null makes version < NULL evaluate to NULL for every row, so a null version
        // returns an empty list.
        if (version == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, version)
        }
        __db.assertNotMainThread()
        val _cursor: Cursor = performQuery(__db, _statement, false)
        try {
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
            val _columnIndexOfCreationTimestamp: Int = getColumnIndexOrThrow(_cursor, "creation_timestamp")
            val _columnIndexOfFiltersHashCode: Int = getColumnIndexOrThrow(_cursor, "filters_hash_code")
            val _columnIndexOfHasLocalChanges: Int = getColumnIndexOrThrow(_cursor, "has_local_changes")
            val _columnIndexOfLastmodificationTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastmodification_timestamp")
            val _columnIndexOfLastviewTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastview_timestamp")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _columnIndexOfNumviews: Int = getColumnIndexOrThrow(_cursor, "numviews")
            val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_cursor, "remote_id")
            val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
            val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_cursor, "version")
            val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
            val _columnIndexOfFilters: Int = getColumnIndexOrThrow(_cursor, "filters")
            val _columnIndexOfLastReceivedPushTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastReceivedPushTimestamp")
            val _columnIndexOfLastInteractionPushTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastInteractionPushTimestamp")
            val _columnIndexOfIsPushEnabled: Int = getColumnIndexOrThrow(_cursor, "isPushEnabled")
            val _columnIndexOfIsEmailEnabled: Int = getColumnIndexOrThrow(_cursor, "isEmailEnabled")
            val _columnIndexOfIsImmediatePushEnabled: Int = getColumnIndexOrThrow(_cursor, "isImmediatePushEnabled")
            val _columnIndexOfIsDailyPushEnabled: Int = getColumnIndexOrThrow(_cursor, "isDailyPushEnabled")
            val _columnIndexOfTotNewAds: Int = getColumnIndexOrThrow(_cursor, "totNewAds")
            val _columnIndexOfNotificationTimestamps: Int = getColumnIndexOrThrow(_cursor, "notificationTimestamps")
            val _columnIndexOfIsActiveSearchEnabled: Int = getColumnIndexOrThrow(_cursor, "isActiveSearchEnabled")
            // Same pre-sized list and row mapping as getWithNewAdsByUserId.
            val _result: ArrayList<Search?> = ArrayList<Search?>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: Search
                _item = Search()
                if (_cursor.isNull(_columnIndexOfId)) {
                    _item._id = null
                } else {
                    _item._id = _cursor.getLong(_columnIndexOfId)
                }
                val _tmp: Long?
                if (_cursor.isNull(_columnIndexOfCreationTimestamp)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getLong(_columnIndexOfCreationTimestamp)
                }
                // Creation date goes through the shared date converter, with null passed when the
                // column is NULL.
                _item.creation_timestamp = __dateConverter.toDate(_tmp)
                if (_cursor.isNull(_columnIndexOfFiltersHashCode)) {
                    _item.filters_hash_code = null
                } else {
                    _item.filters_hash_code = _cursor.getString(_columnIndexOfFiltersHashCode)
                }
                val _tmp_1: Int?
                if (_cursor.isNull(_columnIndexOfHasLocalChanges)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getInt(_columnIndexOfHasLocalChanges)
                }
                _item.has_local_changes = if (_tmp_1 == null) {
                    null
                } else {
                    _tmp_1 != 0
                }
                if (_cursor.isNull(_columnIndexOfLastmodificationTimestamp)) {
                    _item.lastmodification_timestamp = null
                } else {
                    _item.lastmodification_timestamp = _cursor.getInt(_columnIndexOfLastmodificationTimestamp)
                }
                val _tmp_2: Long?
                if (_cursor.isNull(_columnIndexOfLastviewTimestamp)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getLong(_columnIndexOfLastviewTimestamp)
                }
                _item.lastview_timestamp = __dateConverter.toDate(_tmp_2)
                if (_cursor.isNull(_columnIndexOfName)) {
                    _item.name = null
                } else {
                    _item.name = _cursor.getString(_columnIndexOfName)
                }
                if (_cursor.isNull(_columnIndexOfNumviews)) {
                    _item.numviews = null
                } else {
                    _item.numviews = _cursor.getInt(_columnIndexOfNumviews)
                }
                if (_cursor.isNull(_columnIndexOfRemoteId)) {
                    _item.remote_id = null
                } else {
                    _item.remote_id = _cursor.getString(_columnIndexOfRemoteId)
                }
                if (_cursor.isNull(_columnIndexOfStatus)) {
                    _item.status = null
                } else {
                    _item.status = _cursor.getInt(_columnIndexOfStatus)
                }
                if (_cursor.isNull(_columnIndexOfVersion)) {
                    _item.version = null
                } else {
                    _item.version = _cursor.getString(_columnIndexOfVersion)
                }
                if (_cursor.isNull(_columnIndexOfUserId)) {
                    _item.user_id = null
                } else {
                    _item.user_id = _cursor.getLong(_columnIndexOfUserId)
                }
                val _tmp_3: String?
                if (_cursor.isNull(_columnIndexOfFilters)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_columnIndexOfFilters)
                }
                // Per-row filter conversion, as in the other list reads.
                _item.filters = __filtersConverter.j(_tmp_3)
                if (_cursor.isNull(_columnIndexOfLastReceivedPushTimestamp)) {
                    _item.lastReceivedPushTimestamp = null
                } else {
                    _item.lastReceivedPushTimestamp = _cursor.getLong(_columnIndexOfLastReceivedPushTimestamp)
                }
                if (_cursor.isNull(_columnIndexOfLastInteractionPushTimestamp)) {
                    _item.lastInteractionPushTimestamp = null
                } else {
                    _item.lastInteractionPushTimestamp = _cursor.getLong(_columnIndexOfLastInteractionPushTimestamp)
                }
                val _tmp_4: Int = _cursor.getInt(_columnIndexOfIsPushEnabled)
                _item.isPushEnabled = _tmp_4 != 0
                val _tmp_5: Int = _cursor.getInt(_columnIndexOfIsEmailEnabled)
                _item.isEmailEnabled = _tmp_5 != 0
                val _tmp_6: Int = _cursor.getInt(_columnIndexOfIsImmediatePushEnabled)
                _item.isImmediatePushEnabled = _tmp_6 != 0
                val _tmp_7: Int = _cursor.getInt(_columnIndexOfIsDailyPushEnabled)
                _item.isDailyPushEnabled = _tmp_7 != 0
                _item.totNewAds = _cursor.getInt(_columnIndexOfTotNewAds)
                if (_cursor.isNull(_columnIndexOfNotificationTimestamps)) {
                    _item.notificationTimestamps = null
                } else {
                    _item.notificationTimestamps = _cursor.getString(_columnIndexOfNotificationTimestamps)
                }
                val _tmp_8: Int = _cursor.getInt(_columnIndexOfIsActiveSearchEnabled)
                _item.isActiveSearchEnabled = _tmp_8 != 0
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * One page of the user's searches that have exactly the given status, ordered with unread
     * searches first. limit and offset come straight from the caller.
     */
    public override fun getPageByUserId(
        status: Int,
        userId: Long,
        limit: Int,
        offset: Int,
    ): ArrayList<Search?> {
        // unreadComparator is 1 when totNewAds > 0, so unread searches sort first. Ties fall back
        // to lastmodification_timestamp and then lastInteractionPushTimestamp, both descending.
        // For example, A (3 new, modified at 100) comes before B (0 new, modified at 200).
        val _sql: String =
            "SELECT *, CASE WHEN totNewAds > 0 THEN 1 ELSE 0 END unreadComparator FROM Search WHERE status = ? AND user_id = ? ORDER BY unreadComparator DESC, lastmodification_timestamp DESC, lastInteractionPushTimestamp DESC LIMIT ? OFFSET ?"
        // Four placeholders: status, user id, limit and offset, in that order.
        var _argCount: Int = 4
        val _statement: SqlQuery = c5.SqlStatement.acquire(_argCount, _sql)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, status.toLong())
        _argIndex = 2
        _statement.bindLong(_argIndex, userId)
        _argIndex = 3
        // LIMIT and OFFSET are bound as integers. A limit of 20 with an offset of 40 returns rows
        // 41 to 60 of the ordered result. In SQLite a negative limit means no upper bound.
        _statement.bindLong(_argIndex, limit.toLong())
        _argIndex = 4
        _statement.bindLong(_argIndex, offset.toLong())
        __db.assertNotMainThread()
        val _cursor: Cursor = performQuery(__db, _statement, false)
        try {
            // The computed unreadComparator column is in the result but is never looked up. The
            // indices are found by name, so it does not shift them.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
            val _columnIndexOfCreationTimestamp: Int = getColumnIndexOrThrow(_cursor, "creation_timestamp")
            val _columnIndexOfFiltersHashCode: Int = getColumnIndexOrThrow(_cursor, "filters_hash_code")
            val _columnIndexOfHasLocalChanges: Int = getColumnIndexOrThrow(_cursor, "has_local_changes")
            val _columnIndexOfLastmodificationTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastmodification_timestamp")
            val _columnIndexOfLastviewTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastview_timestamp")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _columnIndexOfNumviews: Int = getColumnIndexOrThrow(_cursor, "numviews")
            val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_cursor, "remote_id")
            val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
            val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_cursor, "version")
            val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
            val _columnIndexOfFilters: Int = getColumnIndexOrThrow(_cursor, "filters")
            val _columnIndexOfLastReceivedPushTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastReceivedPushTimestamp")
            val _columnIndexOfLastInteractionPushTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastInteractionPushTimestamp")
            val _columnIndexOfIsPushEnabled: Int = getColumnIndexOrThrow(_cursor, "isPushEnabled")
            val _columnIndexOfIsEmailEnabled: Int = getColumnIndexOrThrow(_cursor, "isEmailEnabled")
            val _columnIndexOfIsImmediatePushEnabled: Int = getColumnIndexOrThrow(_cursor, "isImmediatePushEnabled")
            val _columnIndexOfIsDailyPushEnabled: Int = getColumnIndexOrThrow(_cursor, "isDailyPushEnabled")
            val _columnIndexOfTotNewAds: Int = getColumnIndexOrThrow(_cursor, "totNewAds")
            val _columnIndexOfNotificationTimestamps: Int = getColumnIndexOrThrow(_cursor, "notificationTimestamps")
            val _columnIndexOfIsActiveSearchEnabled: Int = getColumnIndexOrThrow(_cursor, "isActiveSearchEnabled")
            // The list keeps the cursor's order, so its order is the one defined by the ORDER BY
            // above.
            val _result: ArrayList<Search?> = ArrayList<Search?>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: Search
                _item = Search()
                if (_cursor.isNull(_columnIndexOfId)) {
                    _item._id = null
                } else {
                    _item._id = _cursor.getLong(_columnIndexOfId)
                }
                val _tmp: Long?
                if (_cursor.isNull(_columnIndexOfCreationTimestamp)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getLong(_columnIndexOfCreationTimestamp)
                }
                _item.creation_timestamp = __dateConverter.toDate(_tmp)
                if (_cursor.isNull(_columnIndexOfFiltersHashCode)) {
                    _item.filters_hash_code = null
                } else {
                    _item.filters_hash_code = _cursor.getString(_columnIndexOfFiltersHashCode)
                }
                val _tmp_1: Int?
                if (_cursor.isNull(_columnIndexOfHasLocalChanges)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getInt(_columnIndexOfHasLocalChanges)
                }
                _item.has_local_changes = if (_tmp_1 == null) {
                    null
                } else {
                    _tmp_1 != 0
                }
                if (_cursor.isNull(_columnIndexOfLastmodificationTimestamp)) {
                    _item.lastmodification_timestamp = null
                } else {
                    // The Int read here is the same value the ORDER BY used as its second sort
                    // key.
                    _item.lastmodification_timestamp = _cursor.getInt(_columnIndexOfLastmodificationTimestamp)
                }
                val _tmp_2: Long?
                if (_cursor.isNull(_columnIndexOfLastviewTimestamp)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getLong(_columnIndexOfLastviewTimestamp)
                }
                _item.lastview_timestamp = __dateConverter.toDate(_tmp_2)
                if (_cursor.isNull(_columnIndexOfName)) {
                    _item.name = null
                } else {
                    _item.name = _cursor.getString(_columnIndexOfName)
                }
                if (_cursor.isNull(_columnIndexOfNumviews)) {
                    _item.numviews = null
                } else {
                    _item.numviews = _cursor.getInt(_columnIndexOfNumviews)
                }
                if (_cursor.isNull(_columnIndexOfRemoteId)) {
                    _item.remote_id = null
                } else {
                    _item.remote_id = _cursor.getString(_columnIndexOfRemoteId)
                }
                if (_cursor.isNull(_columnIndexOfStatus)) {
                    _item.status = null
                } else {
                    _item.status = _cursor.getInt(_columnIndexOfStatus)
                }
                if (_cursor.isNull(_columnIndexOfVersion)) {
                    _item.version = null
                } else {
                    _item.version = _cursor.getString(_columnIndexOfVersion)
                }
                if (_cursor.isNull(_columnIndexOfUserId)) {
                    _item.user_id = null
                } else {
                    _item.user_id = _cursor.getLong(_columnIndexOfUserId)
                }
                val _tmp_3: String?
                if (_cursor.isNull(_columnIndexOfFilters)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_columnIndexOfFilters)
                }
                _item.filters = __filtersConverter.j(_tmp_3)
                if (_cursor.isNull(_columnIndexOfLastReceivedPushTimestamp)) {
                    _item.lastReceivedPushTimestamp = null
                } else {
                    _item.lastReceivedPushTimestamp = _cursor.getLong(_columnIndexOfLastReceivedPushTimestamp)
                }
                if (_cursor.isNull(_columnIndexOfLastInteractionPushTimestamp)) {
                    _item.lastInteractionPushTimestamp = null
                } else {
                    _item.lastInteractionPushTimestamp = _cursor.getLong(_columnIndexOfLastInteractionPushTimestamp)
                }
                val _tmp_4: Int = _cursor.getInt(_columnIndexOfIsPushEnabled)
                _item.isPushEnabled = _tmp_4 != 0
                val _tmp_5: Int = _cursor.getInt(_columnIndexOfIsEmailEnabled)
                _item.isEmailEnabled = _tmp_5 != 0
                val _tmp_6: Int = _cursor.getInt(_columnIndexOfIsImmediatePushEnabled)
                _item.isImmediatePushEnabled = _tmp_6 != 0
                val _tmp_7: Int = _cursor.getInt(_columnIndexOfIsDailyPushEnabled)
                _item.isDailyPushEnabled = _tmp_7 != 0
                // totNewAds is copied as read. The same column drives the unread-first ordering
                // above.
                _item.totNewAds = _cursor.getInt(_columnIndexOfTotNewAds)
                if (_cursor.isNull(_columnIndexOfNotificationTimestamps)) {
                    _item.notificationTimestamps = null
                } else {
                    _item.notificationTimestamps = _cursor.getString(_columnIndexOfNotificationTimestamps)
                }
                val _tmp_8: Int = _cursor.getInt(_columnIndexOfIsActiveSearchEnabled)
                _item.isActiveSearchEnabled = _tmp_8 != 0
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Same page query as getPageByUserId, returned as a flow. Room runs it on collection and
     * again, emitting a fresh list, whenever the Search table is invalidated.
     */
    public override fun observeByUserId(
        status: Int,
        userId: Long,
        limit: Int,
        offset: Int,
    ): BlockFlow<List<Search>> {
        val _sql: String =
            "SELECT *, CASE WHEN totNewAds > 0 THEN 1 ELSE 0 END unreadComparator FROM Search WHERE status = ? AND user_id = ? ORDER BY unreadComparator DESC, lastmodification_timestamp DESC, lastInteractionPushTimestamp DESC LIMIT ? OFFSET ?"
        // Four arguments, bound the same way as in getPageByUserId.
        var _argCount: Int = 4
        val _statement: SqlQuery = c5.SqlStatement.acquire(_argCount, _sql)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, status.toLong())
        _argIndex = 2
        _statement.bindLong(_argIndex, userId)
        _argIndex = 3
        _statement.bindLong(_argIndex, limit.toLong())
        _argIndex = 4
        _statement.bindLong(_argIndex, offset.toLong())
        // Only the Search table is watched, so writes to other tables do not trigger a new
        // emission.
        val _tableNames: Array<String> = arrayOf("Search")
        // The statement is bound once here and reused on every re-run of the flow. The page stays
        // fixed at the limit and offset given at call time.
        val _callable = SearchQueryCallable(this, _statement)
        // false means each re-run is not wrapped in a transaction. There is no main-thread check
        // here because the query runs only when the flow is collected.
        val _block = CoroutinesRoom.createFlow(__db, false, _tableNames, _callable)
        // The Room flow is wrapped in the BlockFlow type that the interface declares.
        return BlockFlow<List<Search>>(_block)
    }

    /**
     * Sums totNewAds over the user's searches whose status is exactly 4. It reports a total of new
     * ads, not a number of searches: rows holding 3 and 5 give 8.
     */
    public override fun countByUserId(userId: Long): Int {
        val _sql: String = "SELECT SUM(totNewAds) FROM Search WHERE user_id = ? AND status = 4"
        val _statement: SqlQuery = c5.SqlStatement.acquire(1, _sql)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, userId)
        __db.assertNotMainThread()
        val _cursor: Cursor = performQuery(__db, _statement, false)
        try {
            val _result: Int
            // An aggregate without GROUP BY yields one row even when nothing matches, so
            // moveToFirst normally succeeds. The 0 fallback covers only a cursor with no rows.
            // With no matching rows, SUM itself is NULL in SQL.
            if (_cursor.moveToFirst()) {
                // Column 0 is the aggregate's only column, so no name lookup is needed.
                _result = _cursor.getInt(0)
            } else {
                _result = 0
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Counts the user's searches whose status is exactly 2, the literal bound below.
     */
    public override fun countSyncPending(userId: Long): Int {
        val _sql: String = "SELECT COUNT(*) FROM Search WHERE status = ? AND user_id = ?"
        val _statement: SqlQuery = c5.SqlStatement.acquire(2, _sql)
        var _argIndex: Int = 1
        // 2 is bound as an argument. The test is plain equality, unlike the bitwise mask tests
        // elsewhere.
        _statement.bindLong(_argIndex, 2)
        _argIndex = 2
        _statement.bindLong(_argIndex, userId)
        __db.assertNotMainThread()
        val _cursor: Cursor = performQuery(__db, _statement, false)
        try {
            val _result: Int
            if (_cursor.moveToFirst()) {
                // COUNT(*) is never NULL. With no matching rows it reads 0.
                _result = _cursor.getInt(0)
            } else {
                _result = 0
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Counts the user's searches that share any bit with statusMask. Mask 4 counts statuses 4, 5,
     * 6 and 7 and skips 1, 2 and 3. A mask of 0 gives 0 whatever the rows hold, because x & 0 is
     * 0.
     */
    public override fun countByStatusMask(statusMask: Int, userId: Long): Int {
        val _sql: String = "SELECT COUNT(*) FROM Search WHERE (status & ?) > 0 AND user_id = ?"
        val _statement: SqlQuery = c5.SqlStatement.acquire(2, _sql)
        var _argIndex: Int = 1
        // The mask is widened to Long before binding, with no change in value.
        _statement.bindLong(_argIndex, statusMask.toLong())
        _argIndex = 2
        _statement.bindLong(_argIndex, userId)
        __db.assertNotMainThread()
        val _cursor: Cursor = performQuery(__db, _statement, false)
        try {
            val _result: Int
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0)
            } else {
                _result = 0
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns only the user's searches whose has_local_changes column equals 1. Rows holding 0 or
     * NULL there are excluded.
     */
    public override fun getAllByUserId(userId: Long): ArrayList<Search?> {
        val _sql: String = "SELECT * FROM Search WHERE user_id = ? AND has_local_changes = ?"
        val _statement: SqlQuery = c5.SqlStatement.acquire(2, _sql)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, userId)
        _argIndex = 2
        // Binding 1 matches the value 1 only, so a row holding 2 is skipped here, although the
        // mapper would read 2 as true.
        _statement.bindLong(_argIndex, 1)
        __db.assertNotMainThread()
        val _cursor: Cursor = performQuery(__db, _statement, false)
        try {
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
            val _columnIndexOfCreationTimestamp: Int = getColumnIndexOrThrow(_cursor, "creation_timestamp")
            val _columnIndexOfFiltersHashCode: Int = getColumnIndexOrThrow(_cursor, "filters_hash_code")
            val _columnIndexOfHasLocalChanges: Int = getColumnIndexOrThrow(_cursor, "has_local_changes")
            val _columnIndexOfLastmodificationTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastmodification_timestamp")
            val _columnIndexOfLastviewTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastview_timestamp")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _columnIndexOfNumviews: Int = getColumnIndexOrThrow(_cursor, "numviews")
            val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_cursor, "remote_id")
            val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
            val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_cursor, "version")
            val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
            val _columnIndexOfFilters: Int = getColumnIndexOrThrow(_cursor, "filters")
            val _columnIndexOfLastReceivedPushTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastReceivedPushTimestamp")
            val _columnIndexOfLastInteractionPushTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastInteractionPushTimestamp")
            val _columnIndexOfIsPushEnabled: Int = getColumnIndexOrThrow(_cursor, "isPushEnabled")
            val _columnIndexOfIsEmailEnabled: Int = getColumnIndexOrThrow(_cursor, "isEmailEnabled")
            val _columnIndexOfIsImmediatePushEnabled: Int = getColumnIndexOrThrow(_cursor, "isImmediatePushEnabled")
            val _columnIndexOfIsDailyPushEnabled: Int = getColumnIndexOrThrow(_cursor, "isDailyPushEnabled")
            val _columnIndexOfTotNewAds: Int = getColumnIndexOrThrow(_cursor, "totNewAds")
            val _columnIndexOfNotificationTimestamps: Int = getColumnIndexOrThrow(_cursor, "notificationTimestamps")
            val _columnIndexOfIsActiveSearchEnabled: Int = getColumnIndexOrThrow(_cursor, "isActiveSearchEnabled")
            // The list is pre-sized from the cursor count, as in the other list reads.
            val _result: ArrayList<Search?> = ArrayList<Search?>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: Search
                _item = Search()
                if (_cursor.isNull(_columnIndexOfId)) {
                    _item._id = null
                } else {
                    _item._id = _cursor.getLong(_columnIndexOfId)
                }
                val _tmp: Long?
                if (_cursor.isNull(_columnIndexOfCreationTimestamp)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getLong(_columnIndexOfCreationTimestamp)
                }
                _item.creation_timestamp = __dateConverter.toDate(_tmp)
                if (_cursor.isNull(_columnIndexOfFiltersHashCode)) {
                    _item.filters_hash_code = null
                } else {
                    _item.filters_hash_code = _cursor.getString(_columnIndexOfFiltersHashCode)
                }
                val _tmp_1: Int?
                if (_cursor.isNull(_columnIndexOfHasLocalChanges)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getInt(_columnIndexOfHasLocalChanges)
                }
                // Every row returned here holds 1 in this column, so the mapped flag is true for
                // each of them.
                _item.has_local_changes = if (_tmp_1 == null) {
                    null
                } else {
                    _tmp_1 != 0
                }
                if (_cursor.isNull(_columnIndexOfLastmodificationTimestamp)) {
                    _item.lastmodification_timestamp = null
                } else {
                    _item.lastmodification_timestamp = _cursor.getInt(_columnIndexOfLastmodificationTimestamp)
                }
                val _tmp_2: Long?
                if (_cursor.isNull(_columnIndexOfLastviewTimestamp)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getLong(_columnIndexOfLastviewTimestamp)
                }
                _item.lastview_timestamp = __dateConverter.toDate(_tmp_2)
                if (_cursor.isNull(_columnIndexOfName)) {
                    _item.name = null
                } else {
                    _item.name = _cursor.getString(_columnIndexOfName)
                }
                if (_cursor.isNull(_columnIndexOfNumviews)) {
                    _item.numviews = null
                } else {
                    _item.numviews = _cursor.getInt(_columnIndexOfNumviews)
                }
                if (_cursor.isNull(_columnIndexOfRemoteId)) {
                    _item.remote_id = null
                } else {
                    _item.remote_id = _cursor.getString(_columnIndexOfRemoteId)
                }
                if (_cursor.isNull(_columnIndexOfStatus)) {
                    _item.status = null
                } else {
                    _item.status = _cursor.getInt(_columnIndexOfStatus)
                }
                if (_cursor.isNull(_columnIndexOfVersion)) {
                    _item.version = null
                } else {
                    _item.version = _cursor.getString(_columnIndexOfVersion)
                }
                if (_cursor.isNull(_columnIndexOfUserId)) {
                    _item.user_id = null
                } else {
                    _item.user_id = _cursor.getLong(_columnIndexOfUserId)
                }
                val _tmp_3: String?
                if (_cursor.isNull(_columnIndexOfFilters)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_columnIndexOfFilters)
                }
                // Filters go through the converter once per row.
                _item.filters = __filtersConverter.j(_tmp_3)
                if (_cursor.isNull(_columnIndexOfLastReceivedPushTimestamp)) {
                    _item.lastReceivedPushTimestamp = null
                } else {
                    _item.lastReceivedPushTimestamp = _cursor.getLong(_columnIndexOfLastReceivedPushTimestamp)
                }
                if (_cursor.isNull(_columnIndexOfLastInteractionPushTimestamp)) {
                    _item.lastInteractionPushTimestamp = null
                } else {
                    _item.lastInteractionPushTimestamp = _cursor.getLong(_columnIndexOfLastInteractionPushTimestamp)
                }
                val _tmp_4: Int = _cursor.getInt(_columnIndexOfIsPushEnabled)
                _item.isPushEnabled = _tmp_4 != 0
                val _tmp_5: Int = _cursor.getInt(_columnIndexOfIsEmailEnabled)
                _item.isEmailEnabled = _tmp_5 != 0
                val _tmp_6: Int = _cursor.getInt(_columnIndexOfIsImmediatePushEnabled)
                _item.isImmediatePushEnabled = _tmp_6 != 0
                val _tmp_7: Int = _cursor.getInt(_columnIndexOfIsDailyPushEnabled)
                _item.isDailyPushEnabled = _tmp_7 != 0
                _item.totNewAds = _cursor.getInt(_columnIndexOfTotNewAds)
                if (_cursor.isNull(_columnIndexOfNotificationTimestamps)) {
                    _item.notificationTimestamps = null
                } else {
                    _item.notificationTimestamps = _cursor.getString(_columnIndexOfNotificationTimestamps)
                }
                val _tmp_8: Int = _cursor.getInt(_columnIndexOfIsActiveSearchEnabled)
                _item.isActiveSearchEnabled = _tmp_8 != 0
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Combines getAllByUserId's has_local_changes = 1 filter with a version < ? condition.
     */
    public override fun getAllByUserIdBeforeVersion(userId: Long, version: String?): ArrayList<Search?> {
        val _sql: String = "SELECT * FROM Search WHERE user_id = ? AND has_local_changes = ? AND version < ?"
        val _statement: SqlQuery = c5.SqlStatement.acquire(3, _sql)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, userId)
        _argIndex = 2
        _statement.bindLong(_argIndex, 1)
        _argIndex = 3
        // A null version binds NULL, so version < NULL matches no row and the list comes back
        // empty.
        if (version == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, version)
        }
        __db.assertNotMainThread()
        val _cursor: Cursor = performQuery(__db, _statement, false)
        try {
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
            val _columnIndexOfCreationTimestamp: Int = getColumnIndexOrThrow(_cursor, "creation_timestamp")
            val _columnIndexOfFiltersHashCode: Int = getColumnIndexOrThrow(_cursor, "filters_hash_code")
            val _columnIndexOfHasLocalChanges: Int = getColumnIndexOrThrow(_cursor, "has_local_changes")
            val _columnIndexOfLastmodificationTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastmodification_timestamp")
            val _columnIndexOfLastviewTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastview_timestamp")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _columnIndexOfNumviews: Int = getColumnIndexOrThrow(_cursor, "numviews")
            val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_cursor, "remote_id")
            val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
            val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_cursor, "version")
            val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
            val _columnIndexOfFilters: Int = getColumnIndexOrThrow(_cursor, "filters")
            val _columnIndexOfLastReceivedPushTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastReceivedPushTimestamp")
            val _columnIndexOfLastInteractionPushTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastInteractionPushTimestamp")
            val _columnIndexOfIsPushEnabled: Int = getColumnIndexOrThrow(_cursor, "isPushEnabled")
            val _columnIndexOfIsEmailEnabled: Int = getColumnIndexOrThrow(_cursor, "isEmailEnabled")
            val _columnIndexOfIsImmediatePushEnabled: Int = getColumnIndexOrThrow(_cursor, "isImmediatePushEnabled")
            val _columnIndexOfIsDailyPushEnabled: Int = getColumnIndexOrThrow(_cursor, "isDailyPushEnabled")
            val _columnIndexOfTotNewAds: Int = getColumnIndexOrThrow(_cursor, "totNewAds")
            val _columnIndexOfNotificationTimestamps: Int = getColumnIndexOrThrow(_cursor, "notificationTimestamps")
            val _columnIndexOfIsActiveSearchEnabled: Int = getColumnIndexOrThrow(_cursor, "isActiveSearchEnabled")
            val _result: ArrayList<Search?> = ArrayList<Search?>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: Search
                _item = Search()
                if (_cursor.isNull(_columnIndexOfId)) {
                    _item._id = null
                } else {
                    _item._id = _cursor.getLong(_columnIndexOfId)
                }
                val _tmp: Long?
                if (_cursor.isNull(_columnIndexOfCreationTimestamp)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getLong(_columnIndexOfCreationTimestamp)
                }
                // Creation date goes through the date converter, with null passed on a NULL
                // column.
                _item.creation_timestamp = __dateConverter.toDate(_tmp)
                if (_cursor.isNull(_columnIndexOfFiltersHashCode)) {
                    _item.filters_hash_code = null
                } else {
                    _item.filters_hash_code = _cursor.getString(_columnIndexOfFiltersHashCode)
                }
                val _tmp_1: Int?
                if (_cursor.isNull(_columnIndexOfHasLocalChanges)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getInt(_columnIndexOfHasLocalChanges)
                }
                _item.has_local_changes = if (_tmp_1 == null) {
                    null
                } else {
                    _tmp_1 != 0
                }
                if (_cursor.isNull(_columnIndexOfLastmodificationTimestamp)) {
                    _item.lastmodification_timestamp = null
                } else {
                    _item.lastmodification_timestamp = _cursor.getInt(_columnIndexOfLastmodificationTimestamp)
                }
                val _tmp_2: Long?
                if (_cursor.isNull(_columnIndexOfLastviewTimestamp)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getLong(_columnIndexOfLastviewTimestamp)
                }
                _item.lastview_timestamp = __dateConverter.toDate(_tmp_2)
                if (_cursor.isNull(_columnIndexOfName)) {
                    _item.name = null
                } else {
                    _item.name = _cursor.getString(_columnIndexOfName)
                }
                if (_cursor.isNull(_columnIndexOfNumviews)) {
                    _item.numviews = null
                } else {
                    _item.numviews = _cursor.getInt(_columnIndexOfNumviews)
                }
                if (_cursor.isNull(_columnIndexOfRemoteId)) {
                    _item.remote_id = null
                } else {
                    _item.remote_id = _cursor.getString(_columnIndexOfRemoteId)
                }
                if (_cursor.isNull(_columnIndexOfStatus)) {
                    _item.status = null
                } else {
                    _item.status = _cursor.getInt(_columnIndexOfStatus)
                }
                if (_cursor.isNull(_columnIndexOfVersion)) {
                    _item.version = null
                } else {
                    _item.version = _cursor.getString(_columnIndexOfVersion)
                }
                if (_cursor.isNull(_columnIndexOfUserId)) {
                    _item.user_id = null
                } else {
                    _item.user_id = _cursor.getLong(_columnIndexOfUserId)
                }
                val _tmp_3: String?
                if (_cursor.isNull(_columnIndexOfFilters)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_columnIndexOfFilters)
                }
                // Per-row filters conversion, the same as in the other list reads.
                _item.filters = __filtersConverter.j(_tmp_3)
                if (_cursor.isNull(_columnIndexOfLastReceivedPushTimestamp)) {
                    _item.lastReceivedPushTimestamp = null
                } else {
                    _item.lastReceivedPushTimestamp = _cursor.getLong(_columnIndexOfLastReceivedPushTimestamp)
                }
                if (_cursor.isNull(_columnIndexOfLastInteractionPushTimestamp)) {
                    _item.lastInteractionPushTimestamp = null
                } else {
                    _item.lastInteractionPushTimestamp = _cursor.getLong(_columnIndexOfLastInteractionPushTimestamp)
                }
                val _tmp_4: Int = _cursor.getInt(_columnIndexOfIsPushEnabled)
                _item.isPushEnabled = _tmp_4 != 0
                val _tmp_5: Int = _cursor.getInt(_columnIndexOfIsEmailEnabled)
                _item.isEmailEnabled = _tmp_5 != 0
                val _tmp_6: Int = _cursor.getInt(_columnIndexOfIsImmediatePushEnabled)
                _item.isImmediatePushEnabled = _tmp_6 != 0
                val _tmp_7: Int = _cursor.getInt(_columnIndexOfIsDailyPushEnabled)
                _item.isDailyPushEnabled = _tmp_7 != 0
                _item.totNewAds = _cursor.getInt(_columnIndexOfTotNewAds)
                if (_cursor.isNull(_columnIndexOfNotificationTimestamps)) {
                    _item.notificationTimestamps = null
                } else {
                    _item.notificationTimestamps = _cursor.getString(_columnIndexOfNotificationTimestamps)
                }
                val _tmp_8: Int = _cursor.getInt(_columnIndexOfIsActiveSearchEnabled)
                _item.isActiveSearchEnabled = _tmp_8 != 0
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Finds one search by remote_id across all users. When several rows match, only the first row
     * SQLite returns is mapped.
     */
    public override fun getByRemoteId(remoteId: String): Search? {
        val _sql: String = "SELECT * FROM Search WHERE remote_id = ?"
        val _statement: SqlQuery = c5.SqlStatement.acquire(1, _sql)
        var _argIndex: Int = 1
        // remoteId is non-null, so it is always bound as a string and no NULL comparison can
        // happen here.
        _statement.bindString(_argIndex, remoteId)
        __db.assertNotMainThread()
        val _cursor: Cursor = performQuery(__db, _statement, false)
        try {
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
            val _columnIndexOfCreationTimestamp: Int = getColumnIndexOrThrow(_cursor, "creation_timestamp")
            val _columnIndexOfFiltersHashCode: Int = getColumnIndexOrThrow(_cursor, "filters_hash_code")
            val _columnIndexOfHasLocalChanges: Int = getColumnIndexOrThrow(_cursor, "has_local_changes")
            val _columnIndexOfLastmodificationTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastmodification_timestamp")
            val _columnIndexOfLastviewTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastview_timestamp")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _columnIndexOfNumviews: Int = getColumnIndexOrThrow(_cursor, "numviews")
            val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_cursor, "remote_id")
            val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
            val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_cursor, "version")
            val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
            val _columnIndexOfFilters: Int = getColumnIndexOrThrow(_cursor, "filters")
            val _columnIndexOfLastReceivedPushTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastReceivedPushTimestamp")
            val _columnIndexOfLastInteractionPushTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastInteractionPushTimestamp")
            val _columnIndexOfIsPushEnabled: Int = getColumnIndexOrThrow(_cursor, "isPushEnabled")
            val _columnIndexOfIsEmailEnabled: Int = getColumnIndexOrThrow(_cursor, "isEmailEnabled")
            val _columnIndexOfIsImmediatePushEnabled: Int = getColumnIndexOrThrow(_cursor, "isImmediatePushEnabled")
            val _columnIndexOfIsDailyPushEnabled: Int = getColumnIndexOrThrow(_cursor, "isDailyPushEnabled")
            val _columnIndexOfTotNewAds: Int = getColumnIndexOrThrow(_cursor, "totNewAds")
            val _columnIndexOfNotificationTimestamps: Int = getColumnIndexOrThrow(_cursor, "notificationTimestamps")
            val _columnIndexOfIsActiveSearchEnabled: Int = getColumnIndexOrThrow(_cursor, "isActiveSearchEnabled")
            // Empty result gives null, and a match gives a fully mapped Search.
            val _result: Search?
            if (_cursor.moveToFirst()) {
                _result = Search()
                if (_cursor.isNull(_columnIndexOfId)) {
                    _result._id = null
                } else {
                    _result._id = _cursor.getLong(_columnIndexOfId)
                }
                val _tmp: Long?
                if (_cursor.isNull(_columnIndexOfCreationTimestamp)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getLong(_columnIndexOfCreationTimestamp)
                }
                _result.creation_timestamp = __dateConverter.toDate(_tmp)
                if (_cursor.isNull(_columnIndexOfFiltersHashCode)) {
                    _result.filters_hash_code = null
                } else {
                    _result.filters_hash_code = _cursor.getString(_columnIndexOfFiltersHashCode)
                }
                val _tmp_1: Int?
                if (_cursor.isNull(_columnIndexOfHasLocalChanges)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getInt(_columnIndexOfHasLocalChanges)
                }
                // Tri-state conversion: NULL stays null, 0 becomes false and other integers become
                // true.
                _result.has_local_changes = if (_tmp_1 == null) {
                    null
                } else {
                    _tmp_1 != 0
                }
                if (_cursor.isNull(_columnIndexOfLastmodificationTimestamp)) {
                    _result.lastmodification_timestamp = null
                } else {
                    _result.lastmodification_timestamp = _cursor.getInt(_columnIndexOfLastmodificationTimestamp)
                }
                val _tmp_2: Long?
                if (_cursor.isNull(_columnIndexOfLastviewTimestamp)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getLong(_columnIndexOfLastviewTimestamp)
                }
                _result.lastview_timestamp = __dateConverter.toDate(_tmp_2)
                if (_cursor.isNull(_columnIndexOfName)) {
                    _result.name = null
                } else {
                    _result.name = _cursor.getString(_columnIndexOfName)
                }
                if (_cursor.isNull(_columnIndexOfNumviews)) {
                    _result.numviews = null
                } else {
                    _result.numviews = _cursor.getInt(_columnIndexOfNumviews)
                }
                if (_cursor.isNull(_columnIndexOfRemoteId)) {
                    _result.remote_id = null
                } else {
                    _result.remote_id = _cursor.getString(_columnIndexOfRemoteId)
                }
                if (_cursor.isNull(_columnIndexOfStatus)) {
                    _result.status = null
                } else {
                    _result.status = _cursor.getInt(_columnIndexOfStatus)
                }
                if (_cursor.isNull(_columnIndexOfVersion)) {
                    _result.version = null
                } else {
                    _result.version = _cursor.getString(_columnIndexOfVersion)
                }
                if (_cursor.isNull(_columnIndexOfUserId)) {
                    _result.user_id = null
                } else {
                    _result.user_id = _cursor.getLong(_columnIndexOfUserId)
                }
                val _tmp_3: String?
                if (_cursor.isNull(_columnIndexOfFilters)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_columnIndexOfFilters)
                }
                // The filters string goes through the converter exactly as in getById.
                _result.filters = __filtersConverter.j(_tmp_3)
                if (_cursor.isNull(_columnIndexOfLastReceivedPushTimestamp)) {
                    _result.lastReceivedPushTimestamp = null
                } else {
                    _result.lastReceivedPushTimestamp = _cursor.getLong(_columnIndexOfLastReceivedPushTimestamp)
                }
                if (_cursor.isNull(_columnIndexOfLastInteractionPushTimestamp)) {
                    _result.lastInteractionPushTimestamp = null
                } else {
                    _result.lastInteractionPushTimestamp = _cursor.getLong(_columnIndexOfLastInteractionPushTimestamp)
                }
                val _tmp_4: Int = _cursor.getInt(_columnIndexOfIsPushEnabled)
                _result.isPushEnabled = _tmp_4 != 0
                val _tmp_5: Int = _cursor.getInt(_columnIndexOfIsEmailEnabled)
                _result.isEmailEnabled = _tmp_5 != 0
                val _tmp_6: Int = _cursor.getInt(_columnIndexOfIsImmediatePushEnabled)
                _result.isImmediatePushEnabled = _tmp_6 != 0
                val _tmp_7: Int = _cursor.getInt(_columnIndexOfIsDailyPushEnabled)
                _result.isDailyPushEnabled = _tmp_7 != 0
                _result.totNewAds = _cursor.getInt(_columnIndexOfTotNewAds)
                if (_cursor.isNull(_columnIndexOfNotificationTimestamps)) {
                    _result.notificationTimestamps = null
                } else {
                    _result.notificationTimestamps = _cursor.getString(_columnIndexOfNotificationTimestamps)
                }
                val _tmp_8: Int = _cursor.getInt(_columnIndexOfIsActiveSearchEnabled)
                _result.isActiveSearchEnabled = _tmp_8 != 0
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns up to limit of the user's searches with status 2, least recently viewed first. The
     * status is fixed in the SQL and is not a parameter.
     */
    public override fun getByStatusAndUserId(limit: Int, userId: Long): ArrayList<Search?> {
        // LIMIT 0, ? is SQLite's "offset, count" form, so it skips nothing and keeps limit rows.
        // In ascending order SQLite puts rows with a NULL lastview_timestamp first.
        val _sql: String = "SELECT * FROM Search WHERE status = 2 AND user_id = ? ORDER BY lastview_timestamp ASC LIMIT 0, ?"
        val _statement: SqlQuery = c5.SqlStatement.acquire(2, _sql)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, userId)
        _argIndex = 2
        // A limit of 0 returns an empty list, and a negative limit removes the upper bound.
        _statement.bindLong(_argIndex, limit.toLong())
        __db.assertNotMainThread()
        val _cursor: Cursor = performQuery(__db, _statement, false)
        try {
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
            val _columnIndexOfCreationTimestamp: Int = getColumnIndexOrThrow(_cursor, "creation_timestamp")
            val _columnIndexOfFiltersHashCode: Int = getColumnIndexOrThrow(_cursor, "filters_hash_code")
            val _columnIndexOfHasLocalChanges: Int = getColumnIndexOrThrow(_cursor, "has_local_changes")
            val _columnIndexOfLastmodificationTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastmodification_timestamp")
            val _columnIndexOfLastviewTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastview_timestamp")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _columnIndexOfNumviews: Int = getColumnIndexOrThrow(_cursor, "numviews")
            val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_cursor, "remote_id")
            val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
            val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_cursor, "version")
            val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
            val _columnIndexOfFilters: Int = getColumnIndexOrThrow(_cursor, "filters")
            val _columnIndexOfLastReceivedPushTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastReceivedPushTimestamp")
            val _columnIndexOfLastInteractionPushTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastInteractionPushTimestamp")
            val _columnIndexOfIsPushEnabled: Int = getColumnIndexOrThrow(_cursor, "isPushEnabled")
            val _columnIndexOfIsEmailEnabled: Int = getColumnIndexOrThrow(_cursor, "isEmailEnabled")
            val _columnIndexOfIsImmediatePushEnabled: Int = getColumnIndexOrThrow(_cursor, "isImmediatePushEnabled")
            val _columnIndexOfIsDailyPushEnabled: Int = getColumnIndexOrThrow(_cursor, "isDailyPushEnabled")
            val _columnIndexOfTotNewAds: Int = getColumnIndexOrThrow(_cursor, "totNewAds")
            val _columnIndexOfNotificationTimestamps: Int = getColumnIndexOrThrow(_cursor, "notificationTimestamps")
            val _columnIndexOfIsActiveSearchEnabled: Int = getColumnIndexOrThrow(_cursor, "isActiveSearchEnabled")
            val _result: ArrayList<Search?> = ArrayList<Search?>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: Search
                _item = Search()
                if (_cursor.isNull(_columnIndexOfId)) {
                    _item._id = null
                } else {
                    _item._id = _cursor.getLong(_columnIndexOfId)
                }
                val _tmp: Long?
                if (_cursor.isNull(_columnIndexOfCreationTimestamp)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getLong(_columnIndexOfCreationTimestamp)
                }
                _item.creation_timestamp = __dateConverter.toDate(_tmp)
                if (_cursor.isNull(_columnIndexOfFiltersHashCode)) {
                    _item.filters_hash_code = null
                } else {
                    _item.filters_hash_code = _cursor.getString(_columnIndexOfFiltersHashCode)
                }
                val _tmp_1: Int?
                if (_cursor.isNull(_columnIndexOfHasLocalChanges)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getInt(_columnIndexOfHasLocalChanges)
                }
                _item.has_local_changes = if (_tmp_1 == null) {
                    null
                } else {
                    _tmp_1 != 0
                }
                if (_cursor.isNull(_columnIndexOfLastmodificationTimestamp)) {
                    _item.lastmodification_timestamp = null
                } else {
                    _item.lastmodification_timestamp = _cursor.getInt(_columnIndexOfLastmodificationTimestamp)
                }
                val _tmp_2: Long?
                if (_cursor.isNull(_columnIndexOfLastviewTimestamp)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getLong(_columnIndexOfLastviewTimestamp)
                }
                // The Date comes from the same column the ORDER BY used, so it rises from one list
                // item to the next.
                _item.lastview_timestamp = __dateConverter.toDate(_tmp_2)
                if (_cursor.isNull(_columnIndexOfName)) {
                    _item.name = null
                } else {
                    _item.name = _cursor.getString(_columnIndexOfName)
                }
                if (_cursor.isNull(_columnIndexOfNumviews)) {
                    _item.numviews = null
                } else {
                    _item.numviews = _cursor.getInt(_columnIndexOfNumviews)
                }
                if (_cursor.isNull(_columnIndexOfRemoteId)) {
                    _item.remote_id = null
                } else {
                    _item.remote_id = _cursor.getString(_columnIndexOfRemoteId)
                }
                if (_cursor.isNull(_columnIndexOfStatus)) {
                    _item.status = null
                } else {
                    _item.status = _cursor.getInt(_columnIndexOfStatus)
                }
                if (_cursor.isNull(_columnIndexOfVersion)) {
                    _item.version = null
                } else {
                    _item.version = _cursor.getString(_columnIndexOfVersion)
                }
                if (_cursor.isNull(_columnIndexOfUserId)) {
                    _item.user_id = null
                } else {
                    _item.user_id = _cursor.getLong(_columnIndexOfUserId)
                }
                val _tmp_3: String?
                if (_cursor.isNull(_columnIndexOfFilters)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_columnIndexOfFilters)
                }
                // Per-row filters conversion.
                _item.filters = __filtersConverter.j(_tmp_3)
                if (_cursor.isNull(_columnIndexOfLastReceivedPushTimestamp)) {
                    _item.lastReceivedPushTimestamp = null
                } else {
                    _item.lastReceivedPushTimestamp = _cursor.getLong(_columnIndexOfLastReceivedPushTimestamp)
                }
                if (_cursor.isNull(_columnIndexOfLastInteractionPushTimestamp)) {
                    _item.lastInteractionPushTimestamp = null
                } else {
                    _item.lastInteractionPushTimestamp = _cursor.getLong(_columnIndexOfLastInteractionPushTimestamp)
                }
                val _tmp_4: Int = _cursor.getInt(_columnIndexOfIsPushEnabled)
                _item.isPushEnabled = _tmp_4 != 0
                val _tmp_5: Int = _cursor.getInt(_columnIndexOfIsEmailEnabled)
                _item.isEmailEnabled = _tmp_5 != 0
                val _tmp_6: Int = _cursor.getInt(_columnIndexOfIsImmediatePushEnabled)
                _item.isImmediatePushEnabled = _tmp_6 != 0
                val _tmp_7: Int = _cursor.getInt(_columnIndexOfIsDailyPushEnabled)
                _item.isDailyPushEnabled = _tmp_7 != 0
                _item.totNewAds = _cursor.getInt(_columnIndexOfTotNewAds)
                if (_cursor.isNull(_columnIndexOfNotificationTimestamps)) {
                    _item.notificationTimestamps = null
                } else {
                    _item.notificationTimestamps = _cursor.getString(_columnIndexOfNotificationTimestamps)
                }
                val _tmp_8: Int = _cursor.getInt(_columnIndexOfIsActiveSearchEnabled)
                _item.isActiveSearchEnabled = _tmp_8 != 0
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns the user's most recently viewed search whose status is not 1, or null when there is
     * none.
     */
    public override fun getFirstByUserId(userId: Long): Search? {
        // status <> 1 is NULL for a NULL status, so those rows are excluded too. In descending
        // order SQLite places a NULL lastview_timestamp last, so any viewed row wins over an
        // unviewed one.
        val _sql: String = "SELECT * FROM Search WHERE status <> 1 AND user_id = ? ORDER BY lastview_timestamp DESC LIMIT 1"
        val _statement: SqlQuery = c5.SqlStatement.acquire(1, _sql)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, userId)
        __db.assertNotMainThread()
        val _cursor: Cursor = performQuery(__db, _statement, false)
        try {
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
            val _columnIndexOfCreationTimestamp: Int = getColumnIndexOrThrow(_cursor, "creation_timestamp")
            val _columnIndexOfFiltersHashCode: Int = getColumnIndexOrThrow(_cursor, "filters_hash_code")
            val _columnIndexOfHasLocalChanges: Int = getColumnIndexOrThrow(_cursor, "has_local_changes")
            val _columnIndexOfLastmodificationTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastmodification_timestamp")
            val _columnIndexOfLastviewTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastview_timestamp")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _columnIndexOfNumviews: Int = getColumnIndexOrThrow(_cursor, "numviews")
            val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_cursor, "remote_id")
            val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
            val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_cursor, "version")
            val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
            val _columnIndexOfFilters: Int = getColumnIndexOrThrow(_cursor, "filters")
            val _columnIndexOfLastReceivedPushTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastReceivedPushTimestamp")
            val _columnIndexOfLastInteractionPushTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastInteractionPushTimestamp")
            val _columnIndexOfIsPushEnabled: Int = getColumnIndexOrThrow(_cursor, "isPushEnabled")
            val _columnIndexOfIsEmailEnabled: Int = getColumnIndexOrThrow(_cursor, "isEmailEnabled")
            val _columnIndexOfIsImmediatePushEnabled: Int = getColumnIndexOrThrow(_cursor, "isImmediatePushEnabled")
            val _columnIndexOfIsDailyPushEnabled: Int = getColumnIndexOrThrow(_cursor, "isDailyPushEnabled")
            val _columnIndexOfTotNewAds: Int = getColumnIndexOrThrow(_cursor, "totNewAds")
            val _columnIndexOfNotificationTimestamps: Int = getColumnIndexOrThrow(_cursor, "notificationTimestamps")
            val _columnIndexOfIsActiveSearchEnabled: Int = getColumnIndexOrThrow(_cursor, "isActiveSearchEnabled")
            // LIMIT 1 means the cursor holds at most one row, so moveToFirst picks either that row
            // or nothing.
            val _result: Search?
            if (_cursor.moveToFirst()) {
                _result = Search()
                if (_cursor.isNull(_columnIndexOfId)) {
                    _result._id = null
                } else {
                    _result._id = _cursor.getLong(_columnIndexOfId)
                }
                val _tmp: Long?
                if (_cursor.isNull(_columnIndexOfCreationTimestamp)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getLong(_columnIndexOfCreationTimestamp)
                }
                _result.creation_timestamp = __dateConverter.toDate(_tmp)
                if (_cursor.isNull(_columnIndexOfFiltersHashCode)) {
                    _result.filters_hash_code = null
                } else {
                    _result.filters_hash_code = _cursor.getString(_columnIndexOfFiltersHashCode)
                }
                val _tmp_1: Int?
                if (_cursor.isNull(_columnIndexOfHasLocalChanges)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getInt(_columnIndexOfHasLocalChanges)
                }
                _result.has_local_changes = if (_tmp_1 == null) {
                    null
                } else {
                    _tmp_1 != 0
                }
                if (_cursor.isNull(_columnIndexOfLastmodificationTimestamp)) {
                    _result.lastmodification_timestamp = null
                } else {
                    _result.lastmodification_timestamp = _cursor.getInt(_columnIndexOfLastmodificationTimestamp)
                }
                val _tmp_2: Long?
                if (_cursor.isNull(_columnIndexOfLastviewTimestamp)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getLong(_columnIndexOfLastviewTimestamp)
                }
                // The last-view date mapped here belongs to the row that sorted first on this same
                // column.
                _result.lastview_timestamp = __dateConverter.toDate(_tmp_2)
                if (_cursor.isNull(_columnIndexOfName)) {
                    _result.name = null
                } else {
                    _result.name = _cursor.getString(_columnIndexOfName)
                }
                if (_cursor.isNull(_columnIndexOfNumviews)) {
                    _result.numviews = null
                } else {
                    _result.numviews = _cursor.getInt(_columnIndexOfNumviews)
                }
                if (_cursor.isNull(_columnIndexOfRemoteId)) {
                    _result.remote_id = null
                } else {
                    _result.remote_id = _cursor.getString(_columnIndexOfRemoteId)
                }
                if (_cursor.isNull(_columnIndexOfStatus)) {
                    _result.status = null
                } else {
                    _result.status = _cursor.getInt(_columnIndexOfStatus)
                }
                if (_cursor.isNull(_columnIndexOfVersion)) {
                    _result.version = null
                } else {
                    _result.version = _cursor.getString(_columnIndexOfVersion)
                }
                if (_cursor.isNull(_columnIndexOfUserId)) {
                    _result.user_id = null
                } else {
                    _result.user_id = _cursor.getLong(_columnIndexOfUserId)
                }
                val _tmp_3: String?
                if (_cursor.isNull(_columnIndexOfFilters)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_columnIndexOfFilters)
                }
                _result.filters = __filtersConverter.j(_tmp_3)
                if (_cursor.isNull(_columnIndexOfLastReceivedPushTimestamp)) {
                    _result.lastReceivedPushTimestamp = null
                } else {
                    _result.lastReceivedPushTimestamp = _cursor.getLong(_columnIndexOfLastReceivedPushTimestamp)
                }
                if (_cursor.isNull(_columnIndexOfLastInteractionPushTimestamp)) {
                    _result.lastInteractionPushTimestamp = null
                } else {
                    _result.lastInteractionPushTimestamp = _cursor.getLong(_columnIndexOfLastInteractionPushTimestamp)
                }
                val _tmp_4: Int = _cursor.getInt(_columnIndexOfIsPushEnabled)
                _result.isPushEnabled = _tmp_4 != 0
                val _tmp_5: Int = _cursor.getInt(_columnIndexOfIsEmailEnabled)
                _result.isEmailEnabled = _tmp_5 != 0
                val _tmp_6: Int = _cursor.getInt(_columnIndexOfIsImmediatePushEnabled)
                _result.isImmediatePushEnabled = _tmp_6 != 0
                val _tmp_7: Int = _cursor.getInt(_columnIndexOfIsDailyPushEnabled)
                _result.isDailyPushEnabled = _tmp_7 != 0
                _result.totNewAds = _cursor.getInt(_columnIndexOfTotNewAds)
                if (_cursor.isNull(_columnIndexOfNotificationTimestamps)) {
                    _result.notificationTimestamps = null
                } else {
                    _result.notificationTimestamps = _cursor.getString(_columnIndexOfNotificationTimestamps)
                }
                val _tmp_8: Int = _cursor.getInt(_columnIndexOfIsActiveSearchEnabled)
                _result.isActiveSearchEnabled = _tmp_8 != 0
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Finds one search by hash, user and exact status. It returns null when none matches and maps
     * only the first row when several do.
     */
    public override fun getByStatusUserAndHash(
        status: Int,
        userId: Long,
        filtersHashCode: String,
    ): Search? {
        // All three conditions are equalities joined by AND, so a row must match every one of
        // them.
        val _sql: String = "SELECT * FROM Search WHERE filters_hash_code = ? AND user_id = ? AND status = ?"
        val _statement: SqlQuery = c5.SqlStatement.acquire(3, _sql)
        var _argIndex: Int = 1
        // Placeholders follow the SQL order hash, user id, status, not the parameter order status,
        // user id, hash.
        _statement.bindString(_argIndex, filtersHashCode)
        _argIndex = 2
        _statement.bindLong(_argIndex, userId)
        _argIndex = 3
        _statement.bindLong(_argIndex, status.toLong())
        __db.assertNotMainThread()
        val _cursor: Cursor = performQuery(__db, _statement, false)
        try {
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
            val _columnIndexOfCreationTimestamp: Int = getColumnIndexOrThrow(_cursor, "creation_timestamp")
            val _columnIndexOfFiltersHashCode: Int = getColumnIndexOrThrow(_cursor, "filters_hash_code")
            val _columnIndexOfHasLocalChanges: Int = getColumnIndexOrThrow(_cursor, "has_local_changes")
            val _columnIndexOfLastmodificationTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastmodification_timestamp")
            val _columnIndexOfLastviewTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastview_timestamp")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _columnIndexOfNumviews: Int = getColumnIndexOrThrow(_cursor, "numviews")
            val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_cursor, "remote_id")
            val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
            val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_cursor, "version")
            val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
            val _columnIndexOfFilters: Int = getColumnIndexOrThrow(_cursor, "filters")
            val _columnIndexOfLastReceivedPushTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastReceivedPushTimestamp")
            val _columnIndexOfLastInteractionPushTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastInteractionPushTimestamp")
            val _columnIndexOfIsPushEnabled: Int = getColumnIndexOrThrow(_cursor, "isPushEnabled")
            val _columnIndexOfIsEmailEnabled: Int = getColumnIndexOrThrow(_cursor, "isEmailEnabled")
            val _columnIndexOfIsImmediatePushEnabled: Int = getColumnIndexOrThrow(_cursor, "isImmediatePushEnabled")
            val _columnIndexOfIsDailyPushEnabled: Int = getColumnIndexOrThrow(_cursor, "isDailyPushEnabled")
            val _columnIndexOfTotNewAds: Int = getColumnIndexOrThrow(_cursor, "totNewAds")
            val _columnIndexOfNotificationTimestamps: Int = getColumnIndexOrThrow(_cursor, "notificationTimestamps")
            val _columnIndexOfIsActiveSearchEnabled: Int = getColumnIndexOrThrow(_cursor, "isActiveSearchEnabled")
            // At most the first matching row is mapped, and any others are dropped.
            val _result: Search?
            if (_cursor.moveToFirst()) {
                _result = Search()
                if (_cursor.isNull(_columnIndexOfId)) {
                    _result._id = null
                } else {
                    _result._id = _cursor.getLong(_columnIndexOfId)
                }
                val _tmp: Long?
                if (_cursor.isNull(_columnIndexOfCreationTimestamp)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getLong(_columnIndexOfCreationTimestamp)
                }
                _result.creation_timestamp = __dateConverter.toDate(_tmp)
                if (_cursor.isNull(_columnIndexOfFiltersHashCode)) {
                    _result.filters_hash_code = null
                } else {
                    _result.filters_hash_code = _cursor.getString(_columnIndexOfFiltersHashCode)
                }
                val _tmp_1: Int?
                if (_cursor.isNull(_columnIndexOfHasLocalChanges)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getInt(_columnIndexOfHasLocalChanges)
                }
                _result.has_local_changes = if (_tmp_1 == null) {
                    null
                } else {
                    _tmp_1 != 0
                }
                if (_cursor.isNull(_columnIndexOfLastmodificationTimestamp)) {
                    _result.lastmodification_timestamp = null
                } else {
                    _result.lastmodification_timestamp = _cursor.getInt(_columnIndexOfLastmodificationTimestamp)
                }
                val _tmp_2: Long?
                if (_cursor.isNull(_columnIndexOfLastviewTimestamp)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getLong(_columnIndexOfLastviewTimestamp)
                }
                // Last-view date conversion, as in getById.
                _result.lastview_timestamp = __dateConverter.toDate(_tmp_2)
                if (_cursor.isNull(_columnIndexOfName)) {
                    _result.name = null
                } else {
                    _result.name = _cursor.getString(_columnIndexOfName)
                }
                if (_cursor.isNull(_columnIndexOfNumviews)) {
                    _result.numviews = null
                } else {
                    _result.numviews = _cursor.getInt(_columnIndexOfNumviews)
                }
                if (_cursor.isNull(_columnIndexOfRemoteId)) {
                    _result.remote_id = null
                } else {
                    _result.remote_id = _cursor.getString(_columnIndexOfRemoteId)
                }
                if (_cursor.isNull(_columnIndexOfStatus)) {
                    _result.status = null
                } else {
                    _result.status = _cursor.getInt(_columnIndexOfStatus)
                }
                if (_cursor.isNull(_columnIndexOfVersion)) {
                    _result.version = null
                } else {
                    _result.version = _cursor.getString(_columnIndexOfVersion)
                }
                if (_cursor.isNull(_columnIndexOfUserId)) {
                    _result.user_id = null
                } else {
                    _result.user_id = _cursor.getLong(_columnIndexOfUserId)
                }
                val _tmp_3: String?
                if (_cursor.isNull(_columnIndexOfFilters)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_columnIndexOfFilters)
                }
                _result.filters = __filtersConverter.j(_tmp_3)
                if (_cursor.isNull(_columnIndexOfLastReceivedPushTimestamp)) {
                    _result.lastReceivedPushTimestamp = null
                } else {
                    _result.lastReceivedPushTimestamp = _cursor.getLong(_columnIndexOfLastReceivedPushTimestamp)
                }
                if (_cursor.isNull(_columnIndexOfLastInteractionPushTimestamp)) {
                    _result.lastInteractionPushTimestamp = null
                } else {
                    _result.lastInteractionPushTimestamp = _cursor.getLong(_columnIndexOfLastInteractionPushTimestamp)
                }
                val _tmp_4: Int = _cursor.getInt(_columnIndexOfIsPushEnabled)
                _result.isPushEnabled = _tmp_4 != 0
                val _tmp_5: Int = _cursor.getInt(_columnIndexOfIsEmailEnabled)
                _result.isEmailEnabled = _tmp_5 != 0
                val _tmp_6: Int = _cursor.getInt(_columnIndexOfIsImmediatePushEnabled)
                _result.isImmediatePushEnabled = _tmp_6 != 0
                val _tmp_7: Int = _cursor.getInt(_columnIndexOfIsDailyPushEnabled)
                _result.isDailyPushEnabled = _tmp_7 != 0
                _result.totNewAds = _cursor.getInt(_columnIndexOfTotNewAds)
                if (_cursor.isNull(_columnIndexOfNotificationTimestamps)) {
                    _result.notificationTimestamps = null
                } else {
                    _result.notificationTimestamps = _cursor.getString(_columnIndexOfNotificationTimestamps)
                }
                val _tmp_8: Int = _cursor.getInt(_columnIndexOfIsActiveSearchEnabled)
                _result.isActiveSearchEnabled = _tmp_8 != 0
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Like getByRemoteId but restricted to one user, so the same remote id stored under another
     * user is not returned.
     */
    public override fun getByUserIdAndRemoteId(userId: Long, remoteId: String): Search? {
        val _sql: String = "SELECT * FROM Search WHERE user_id = ? AND remote_id = ?"
        val _statement: SqlQuery = c5.SqlStatement.acquire(2, _sql)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, userId)
        _argIndex = 2
        // remoteId goes to placeholder 2, after the user id, following the SQL.
        _statement.bindString(_argIndex, remoteId)
        __db.assertNotMainThread()
        val _cursor: Cursor = performQuery(__db, _statement, false)
        try {
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
            val _columnIndexOfCreationTimestamp: Int = getColumnIndexOrThrow(_cursor, "creation_timestamp")
            val _columnIndexOfFiltersHashCode: Int = getColumnIndexOrThrow(_cursor, "filters_hash_code")
            val _columnIndexOfHasLocalChanges: Int = getColumnIndexOrThrow(_cursor, "has_local_changes")
            val _columnIndexOfLastmodificationTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastmodification_timestamp")
            val _columnIndexOfLastviewTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastview_timestamp")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _columnIndexOfNumviews: Int = getColumnIndexOrThrow(_cursor, "numviews")
            val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_cursor, "remote_id")
            val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
            val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_cursor, "version")
            val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
            val _columnIndexOfFilters: Int = getColumnIndexOrThrow(_cursor, "filters")
            val _columnIndexOfLastReceivedPushTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastReceivedPushTimestamp")
            val _columnIndexOfLastInteractionPushTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastInteractionPushTimestamp")
            val _columnIndexOfIsPushEnabled: Int = getColumnIndexOrThrow(_cursor, "isPushEnabled")
            val _columnIndexOfIsEmailEnabled: Int = getColumnIndexOrThrow(_cursor, "isEmailEnabled")
            val _columnIndexOfIsImmediatePushEnabled: Int = getColumnIndexOrThrow(_cursor, "isImmediatePushEnabled")
            val _columnIndexOfIsDailyPushEnabled: Int = getColumnIndexOrThrow(_cursor, "isDailyPushEnabled")
            val _columnIndexOfTotNewAds: Int = getColumnIndexOrThrow(_cursor, "totNewAds")
            val _columnIndexOfNotificationTimestamps: Int = getColumnIndexOrThrow(_cursor, "notificationTimestamps")
            val _columnIndexOfIsActiveSearchEnabled: Int = getColumnIndexOrThrow(_cursor, "isActiveSearchEnabled")
            // Null when the user has no search with this remote id.
            val _result: Search?
            if (_cursor.moveToFirst()) {
                _result = Search()
                if (_cursor.isNull(_columnIndexOfId)) {
                    _result._id = null
                } else {
                    _result._id = _cursor.getLong(_columnIndexOfId)
                }
                val _tmp: Long?
                if (_cursor.isNull(_columnIndexOfCreationTimestamp)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getLong(_columnIndexOfCreationTimestamp)
                }
                _result.creation_timestamp = __dateConverter.toDate(_tmp)
                if (_cursor.isNull(_columnIndexOfFiltersHashCode)) {
                    _result.filters_hash_code = null
                } else {
                    _result.filters_hash_code = _cursor.getString(_columnIndexOfFiltersHashCode)
                }
                val _tmp_1: Int?
                if (_cursor.isNull(_columnIndexOfHasLocalChanges)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getInt(_columnIndexOfHasLocalChanges)
                }
                _result.has_local_changes = if (_tmp_1 == null) {
                    null
                } else {
                    _tmp_1 != 0
                }
                if (_cursor.isNull(_columnIndexOfLastmodificationTimestamp)) {
                    _result.lastmodification_timestamp = null
                } else {
                    _result.lastmodification_timestamp = _cursor.getInt(_columnIndexOfLastmodificationTimestamp)
                }
                val _tmp_2: Long?
                if (_cursor.isNull(_columnIndexOfLastviewTimestamp)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getLong(_columnIndexOfLastviewTimestamp)
                }
                _result.lastview_timestamp = __dateConverter.toDate(_tmp_2)
                if (_cursor.isNull(_columnIndexOfName)) {
                    _result.name = null
                } else {
                    _result.name = _cursor.getString(_columnIndexOfName)
                }
                if (_cursor.isNull(_columnIndexOfNumviews)) {
                    _result.numviews = null
                } else {
                    _result.numviews = _cursor.getInt(_columnIndexOfNumviews)
                }
                if (_cursor.isNull(_columnIndexOfRemoteId)) {
                    _result.remote_id = null
                } else {
                    _result.remote_id = _cursor.getString(_columnIndexOfRemoteId)
                }
                if (_cursor.isNull(_columnIndexOfStatus)) {
                    _result.status = null
                } else {
                    _result.status = _cursor.getInt(_columnIndexOfStatus)
                }
                if (_cursor.isNull(_columnIndexOfVersion)) {
                    _result.version = null
                } else {
                    _result.version = _cursor.getString(_columnIndexOfVersion)
                }
                if (_cursor.isNull(_columnIndexOfUserId)) {
                    _result.user_id = null
                } else {
                    _result.user_id = _cursor.getLong(_columnIndexOfUserId)
                }
                val _tmp_3: String?
                if (_cursor.isNull(_columnIndexOfFilters)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_columnIndexOfFilters)
                }
                // Filters conversion, as in the other single-row reads.
                _result.filters = __filtersConverter.j(_tmp_3)
                if (_cursor.isNull(_columnIndexOfLastReceivedPushTimestamp)) {
                    _result.lastReceivedPushTimestamp = null
                } else {
                    _result.lastReceivedPushTimestamp = _cursor.getLong(_columnIndexOfLastReceivedPushTimestamp)
                }
                if (_cursor.isNull(_columnIndexOfLastInteractionPushTimestamp)) {
                    _result.lastInteractionPushTimestamp = null
                } else {
                    _result.lastInteractionPushTimestamp = _cursor.getLong(_columnIndexOfLastInteractionPushTimestamp)
                }
                val _tmp_4: Int = _cursor.getInt(_columnIndexOfIsPushEnabled)
                _result.isPushEnabled = _tmp_4 != 0
                val _tmp_5: Int = _cursor.getInt(_columnIndexOfIsEmailEnabled)
                _result.isEmailEnabled = _tmp_5 != 0
                val _tmp_6: Int = _cursor.getInt(_columnIndexOfIsImmediatePushEnabled)
                _result.isImmediatePushEnabled = _tmp_6 != 0
                val _tmp_7: Int = _cursor.getInt(_columnIndexOfIsDailyPushEnabled)
                _result.isDailyPushEnabled = _tmp_7 != 0
                _result.totNewAds = _cursor.getInt(_columnIndexOfTotNewAds)
                if (_cursor.isNull(_columnIndexOfNotificationTimestamps)) {
                    _result.notificationTimestamps = null
                } else {
                    _result.notificationTimestamps = _cursor.getString(_columnIndexOfNotificationTimestamps)
                }
                val _tmp_8: Int = _cursor.getInt(_columnIndexOfIsActiveSearchEnabled)
                _result.isActiveSearchEnabled = _tmp_8 != 0
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns the user's searches whose remote_id appears in the given list, in no guaranteed
     * order. Repeating an id in the list does not repeat its row.
     */
    public override fun getByRemoteIds(userId: Long, vararg remoteIds: String): ArrayList<Search?> {
        val _stringBuilder: StringBuilder = StringBuilder("SELECT * FROM Search WHERE user_id = ? AND remote_id IN(")
        // The placeholder count comes from the vararg size. With three ids the SQL ends in
        // IN(?,?,?).
        val _inputSize: Int = remoteIds.size
        // One "?" per remote id inside the IN(...) list.
        appendPlaceholders(_stringBuilder, _inputSize)
        // The closing parenthesis is appended only after the placeholders, which completes the IN
        // list.
        val _sql: String = _stringBuilder.append(")").toString()
        // The +1 covers the user id placeholder in front of the list, so three ids make a query
        // with four arguments.
        val _statement: SqlQuery = c5.SqlStatement.acquire(_inputSize + 1, _sql)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, userId)
        _argIndex = 2
        // Ids are bound from placeholder 2 onward in list order, so ids a, b and c land on 2, 3
        // and 4. With no ids the SQL reads IN(), which SQLite accepts and matches nothing, giving
        // an empty list. Very long lists can exceed SQLite's limit on bound parameters.
        for (_remoteId in remoteIds) {
            _statement.bindString(_argIndex, _remoteId)
            _argIndex++
        }
        __db.assertNotMainThread()
        val _cursor: Cursor = performQuery(__db, _statement, false)
        try {
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
            val _columnIndexOfCreationTimestamp: Int = getColumnIndexOrThrow(_cursor, "creation_timestamp")
            val _columnIndexOfFiltersHashCode: Int = getColumnIndexOrThrow(_cursor, "filters_hash_code")
            val _columnIndexOfHasLocalChanges: Int = getColumnIndexOrThrow(_cursor, "has_local_changes")
            val _columnIndexOfLastmodificationTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastmodification_timestamp")
            val _columnIndexOfLastviewTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastview_timestamp")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _columnIndexOfNumviews: Int = getColumnIndexOrThrow(_cursor, "numviews")
            val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_cursor, "remote_id")
            val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
            val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_cursor, "version")
            val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
            val _columnIndexOfFilters: Int = getColumnIndexOrThrow(_cursor, "filters")
            val _columnIndexOfLastReceivedPushTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastReceivedPushTimestamp")
            val _columnIndexOfLastInteractionPushTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastInteractionPushTimestamp")
            val _columnIndexOfIsPushEnabled: Int = getColumnIndexOrThrow(_cursor, "isPushEnabled")
            val _columnIndexOfIsEmailEnabled: Int = getColumnIndexOrThrow(_cursor, "isEmailEnabled")
            val _columnIndexOfIsImmediatePushEnabled: Int = getColumnIndexOrThrow(_cursor, "isImmediatePushEnabled")
            val _columnIndexOfIsDailyPushEnabled: Int = getColumnIndexOrThrow(_cursor, "isDailyPushEnabled")
            val _columnIndexOfTotNewAds: Int = getColumnIndexOrThrow(_cursor, "totNewAds")
            val _columnIndexOfNotificationTimestamps: Int = getColumnIndexOrThrow(_cursor, "notificationTimestamps")
            val _columnIndexOfIsActiveSearchEnabled: Int = getColumnIndexOrThrow(_cursor, "isActiveSearchEnabled")
            // The list is pre-sized to the number of matching rows, which is at most the number of
            // distinct ids for this user, if remote ids are unique per user.
            val _result: ArrayList<Search?> = ArrayList<Search?>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: Search
                _item = Search()
                if (_cursor.isNull(_columnIndexOfId)) {
                    _item._id = null
                } else {
                    _item._id = _cursor.getLong(_columnIndexOfId)
                }
                val _tmp: Long?
                if (_cursor.isNull(_columnIndexOfCreationTimestamp)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getLong(_columnIndexOfCreationTimestamp)
                }
                _item.creation_timestamp = __dateConverter.toDate(_tmp)
                if (_cursor.isNull(_columnIndexOfFiltersHashCode)) {
                    _item.filters_hash_code = null
                } else {
                    _item.filters_hash_code = _cursor.getString(_columnIndexOfFiltersHashCode)
                }
                val _tmp_1: Int?
                if (_cursor.isNull(_columnIndexOfHasLocalChanges)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getInt(_columnIndexOfHasLocalChanges)
                }
                _item.has_local_changes = if (_tmp_1 == null) {
                    null
                } else {
                    _tmp_1 != 0
                }
                if (_cursor.isNull(_columnIndexOfLastmodificationTimestamp)) {
                    _item.lastmodification_timestamp = null
                } else {
                    _item.lastmodification_timestamp = _cursor.getInt(_columnIndexOfLastmodificationTimestamp)
                }
                val _tmp_2: Long?
                if (_cursor.isNull(_columnIndexOfLastviewTimestamp)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getLong(_columnIndexOfLastviewTimestamp)
                }
                // Last-view date conversion, as in the other reads.
                _item.lastview_timestamp = __dateConverter.toDate(_tmp_2)
                if (_cursor.isNull(_columnIndexOfName)) {
                    _item.name = null
                } else {
                    _item.name = _cursor.getString(_columnIndexOfName)
                }
                if (_cursor.isNull(_columnIndexOfNumviews)) {
                    _item.numviews = null
                } else {
                    _item.numviews = _cursor.getInt(_columnIndexOfNumviews)
                }
                if (_cursor.isNull(_columnIndexOfRemoteId)) {
                    _item.remote_id = null
                } else {
                    _item.remote_id = _cursor.getString(_columnIndexOfRemoteId)
                }
                if (_cursor.isNull(_columnIndexOfStatus)) {
                    _item.status = null
                } else {
                    _item.status = _cursor.getInt(_columnIndexOfStatus)
                }
                if (_cursor.isNull(_columnIndexOfVersion)) {
                    _item.version = null
                } else {
                    _item.version = _cursor.getString(_columnIndexOfVersion)
                }
                if (_cursor.isNull(_columnIndexOfUserId)) {
                    _item.user_id = null
                } else {
                    _item.user_id = _cursor.getLong(_columnIndexOfUserId)
                }
                val _tmp_3: String?
                if (_cursor.isNull(_columnIndexOfFilters)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_columnIndexOfFilters)
                }
                // Filters conversion runs once per returned row.
                _item.filters = __filtersConverter.j(_tmp_3)
                if (_cursor.isNull(_columnIndexOfLastReceivedPushTimestamp)) {
                    _item.lastReceivedPushTimestamp = null
                } else {
                    _item.lastReceivedPushTimestamp = _cursor.getLong(_columnIndexOfLastReceivedPushTimestamp)
                }
                if (_cursor.isNull(_columnIndexOfLastInteractionPushTimestamp)) {
                    _item.lastInteractionPushTimestamp = null
                } else {
                    _item.lastInteractionPushTimestamp = _cursor.getLong(_columnIndexOfLastInteractionPushTimestamp)
                }
                val _tmp_4: Int = _cursor.getInt(_columnIndexOfIsPushEnabled)
                _item.isPushEnabled = _tmp_4 != 0
                val _tmp_5: Int = _cursor.getInt(_columnIndexOfIsEmailEnabled)
                _item.isEmailEnabled = _tmp_5 != 0
                val _tmp_6: Int = _cursor.getInt(_columnIndexOfIsImmediatePushEnabled)
                _item.isImmediatePushEnabled = _tmp_6 != 0
                val _tmp_7: Int = _cursor.getInt(_columnIndexOfIsDailyPushEnabled)
                _item.isDailyPushEnabled = _tmp_7 != 0
                _item.totNewAds = _cursor.getInt(_columnIndexOfTotNewAds)
                if (_cursor.isNull(_columnIndexOfNotificationTimestamps)) {
                    _item.notificationTimestamps = null
                } else {
                    _item.notificationTimestamps = _cursor.getString(_columnIndexOfNotificationTimestamps)
                }
                val _tmp_8: Int = _cursor.getInt(_columnIndexOfIsActiveSearchEnabled)
                _item.isActiveSearchEnabled = _tmp_8 != 0
                // Each row is added as mapped, with no reordering to follow the order of the ids
                // passed in.
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * The companion exposes getRequiredConverters as a JVM static member, so it can be called
     * without an instance of this DAO.
     */
    companion object {
        /** No type converter is handed to Room from outside for this DAO. */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
