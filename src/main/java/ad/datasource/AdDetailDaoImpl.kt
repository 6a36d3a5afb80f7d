/*
 * Stores and reads AdDetail rows in an SQLite table through Room, implementing AdDetailDao. Writes
 * go through the insertion and update adapters or through statement objects built once in init.
 * Each write runs between __db.c() and __db.j(), and n() is reached only when nothing threw. Reads
 * run a query, map each row column by column into an AdDetail and close the cursor in a finally
 * block. Fixed-SQL readers resolve columns with getColumnIndexOrThrow, while caller-supplied and
 * observed queries use __entityCursorConverter_AdDetail, which tolerates missing columns. Observed
 * variants build on CoroutinesRoom.createFlow over the AdDetail table, so their results are
 * recomputed whenever that table is invalidated.
 */
package ad.datasource

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SimpleSQLiteQuery
import converters.DateConverter
import it.mivenia.android.database.MiveniaDb_Impl
import it.mivenia.android.model.entity.AdDetail
import java.util.Date
import java.util.concurrent.Callable
import androidx.room.util.query

/**
 * Implements AdDetailDao against the AdDetail table. The MiveniaDb_Impl passed to the constructor
 * is the one database that every adapter, statement object, query and flow in this class is built
 * from or run against.
 */
public class AdDetailDaoImpl(
  __db: MiveniaDb_Impl,
) : AdDetailDao {
  /**
   * Typed as c5.m_2 but assigned the MiveniaDb_Impl from the constructor, so every transaction
   * bracket and cursor in this class uses that one instance.
   */
  public val __db: c5.m_2

  /**
   * Constructed with this DAO as well as the database. Both insert and insertAll go through it,
   * each inside its own c()/j() bracket.
   */
  public val __insertionAdapterOfAdDetail: AdDetailInsertionAdapter

  /**
   * Used only by update. Like the insertion adapter, it also receives this DAO in its constructor.
   */
  public val __updateAdapterOfAdDetail: AdDetailUpdateAdapter

  /**
   * Initialized at its declaration, before the init block runs. Every reader in this class uses it
   * to turn the Long? read from lastview_timestamp, note_timestamp and creation_date into Date?
   * fields.
   */
  public val __dateConverter: DateConverter = DateConverter()

  /**
   * Held as an AdDetailDeleteByUserQuery and used only by deleteById, which calls a() on it before
   * executing and c() on it afterwards in a finally block.
   */
  public val __preparedStmtOfDeleteById: AdDetailDeleteByUserQuery

  /**
   * Held as an AdDetailReassignUserQuery and used only by deleteByRowId, with the same
   * a()-then-c() pattern around execution.
   */
  public val __preparedStmtOfDeleteByRowId: AdDetailReassignUserQuery

  /**
   * Used only by deleteByUser. The SQL it runs lives in AdDetailMarkLocalChangesQuery, so that
   * class, not this field's name, decides which rows change.
   */
  public val __preparedStmtOfDeleteByUser: AdDetailMarkLocalChangesQuery

  /**
   * Used only by deleteByKey. The rows it affects are fixed by the SQL in
   * AdDetailDeletePublishedQuery.
   */
  public val __preparedStmtOfDeleteByKey: AdDetailDeletePublishedQuery

  /**
   * Inside this block the bare name __db is the constructor parameter, which shadows the property.
   * Each helper below is therefore built from the MiveniaDb_Impl argument rather than by reading
   * the c5.m_2-typed field.
   */
  init {
    // Assigns the property that all DAO methods read. The constructions below use the parameter
    // directly, so moving this line would not change which database they receive.
    this.__db = __db
    // Passing this while the constructor is still running works for the date converter, because
    // property initializers declared above the init block have already run. A property assigned
    // after this line would still be unset if an adapter touched it during its own construction.
    this.__insertionAdapterOfAdDetail = AdDetailInsertionAdapter(__db, this)
    this.__updateAdapterOfAdDetail = AdDetailUpdateAdapter(__db, this)
    this.__preparedStmtOfDeleteById = AdDetailDeleteByUserQuery(__db)
    this.__preparedStmtOfDeleteByRowId = AdDetailReassignUserQuery(__db)
    // This statement is created but not kept.
    AdDetailDeleteAllQuery(__db)
    this.__preparedStmtOfDeleteByUser = AdDetailMarkLocalChangesQuery(__db)
    this.__preparedStmtOfDeleteByKey = AdDetailDeletePublishedQuery(__db)
  }

  /**
   * Runs the insertion adapter's insertAndReturnId for one entity inside a c()/j() bracket and
   * returns the id the adapter produces.
   */
  public override fun insert(adDetail: AdDetail): Long {
    __db.b()
    __db.c()
    try {
      // Kept in a local before n() so the id can be returned after the bracket closes. If
      // insertAndReturnId throws, n() is skipped and only the finally runs.
      val _result: Long = __insertionAdapterOfAdDetail.insertAndReturnId(adDetail)
      __db.n()
      return _result
    } finally {
      // Runs on every exit, success or failure, so the c() above is matched by one j() call.
      __db.j()
    }
  }

  /**
   * Inserts the whole list in a single c()/j() bracket. Either the adapter finishes the list and
   * n() runs once, or an exception from any element skips n() for the entire call.
   */
  public override fun insertAll(adDetails: List<AdDetail>?): List<Long> {
    __db.b()
    __db.c()
    try {
      // The parameter is nullable, but !! turns a null list into a NullPointerException here. That
      // happens after c() has run, and the finally still calls j(). An empty list is handed to the
      // adapter as is.
      val _result: List<Long> = __insertionAdapterOfAdDetail.insertAndReturnIdsList(adDetails!!)
      __db.n()
      return _result
    } finally {
      __db.j()
    }
  }

  /**
   * Passes one entity to the update adapter's e() inside a c()/j() bracket and returns the Int it
   * reports. n() is called only on the path where e() did not throw.
   */
  public override fun update(adDetail: AdDetail): Int {
    __db.b()
    __db.c()
    try {
      val _total: Int = __updateAdapterOfAdDetail.e(adDetail)
      __db.n()
      return _total
    } finally {
      __db.j()
    }
  }

  /**
   * Runs the statement from __preparedStmtOfDeleteByUser with adId and returns the Int that z()
   * yields. Two nested try blocks fix the cleanup order: the inner finally calls __db.j() once
   * execution ends, then the outer finally calls c() on the field with the same statement object.
   * Both run even if z() or n() throws.
   */
  public override fun deleteByUser(adId: Long): Int {
    __db.b()
    // The statement is taken from the field before the transaction bracket opens. This same object
    // is passed back to the field's c() in the outer finally.
    val _stmt: g5.f_2 = __preparedStmtOfDeleteByUser.a()
    var _argIndex: Int = 1
    // adId occupies position 1, the only argument position this statement is given.
    _stmt.R(_argIndex, adId)
    try {
      __db.c()
      try {
        // The Int from z() becomes the method result. It is stored before n() so that n() runs
        // only after a successful execution.
        val _total: Int = _stmt.z()
        __db.n()
        return _total
      } finally {
        __db.j()
      }
    } finally {
      // Runs after the inner finally, so the statement reaches c() only once j() has already been
      // called.
      __preparedStmtOfDeleteByUser.c(_stmt)
    }
  }

  /**
   * Same nested-finally shape as deleteByUser, but the statement is the AdDetailDeleteByUserQuery
   * held in __preparedStmtOfDeleteById. What the returned Int counts is fixed by that class's SQL.
   */
  public override fun deleteById(adId: Long): Int {
    __db.b()
    val _stmt: g5.f_2 = __preparedStmtOfDeleteById.a()
    var _argIndex: Int = 1
    _stmt.R(_argIndex, adId)
    try {
      __db.c()
      try {
        val _total: Int = _stmt.z()
        __db.n()
        return _total
      } finally {
        __db.j()
      }
    } finally {
      // Pairs with the a() call on the same field above. Keeping both calls on one field means
      // each query object only ever receives back statements it produced.
      __preparedStmtOfDeleteById.c(_stmt)
    }
  }

  /**
   * Deletes the rows whose _id appears in the list, building the SQL on every call because the
   * list length varies. For adDbId = [5, 9, 12], _inputSize is 3 and positions 1, 2 and 3 receive
   * 5L, 9L and 12L. The delete runs in one c()/j() bracket and the Int from z() is returned.
   */
  public override fun deleteByDbIds(adDbId: ArrayList<Number>): Int {
    __db.b()
    val _stringBuilder: StringBuilder = StringBuilder()
    // Only this prefix and the closing parenthesis are fixed text. What goes between them is
    // written by c0.f1_2.b, which receives only the list size and the builder, so the id values
    // never enter the SQL text.
    _stringBuilder.append("DELETE FROM AdDetail WHERE _id IN (")
    val _inputSize: Int = adDbId.size
    c0.f1_2.b(_inputSize, _stringBuilder)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    __db.a()
    __db.b()
    // A new statement is compiled from the built text on each call instead of coming from a field,
    // since the text changes with the list length.
    val _stmt: g5.f_2 = g5.f_2(__db.compileStatement(_sql))
    var _argIndex: Int = 1
    // Positions start at 1 and advance once per element in iteration order, so the n-th element of
    // the list lands at position n.
    for (_item: Number in adDbId) {
      // Every Number is narrowed with toLong. Int and Long values pass unchanged, while a Double
      // such as 7.9 becomes 7 because Kotlin truncates toward zero.
      _stmt.R(_argIndex, _item.toLong())
      _argIndex++
    }
    // The bracket opens only after the SQL is built and every argument is set. Anything that
    // throws before this point never reaches c(), so no j() is owed for it.
    __db.c()
    try {
      // The Int from z() is the method result, and n() follows only if execution did not throw.
      val _total: Int = _stmt.z()
      __db.n()
      return _total
    } finally {
      __db.j()
    }
  }

  /**
   * Same nested-finally shape as deleteByUser, running the AdDetailReassignUserQuery statement
   * with adId at position 1. The SQL inside that class decides what the returned count covers.
   */
  public override fun deleteByRowId(adId: Long): Int {
    __db.b()
    val _stmt: g5.f_2 = __preparedStmtOfDeleteByRowId.a()
    var _argIndex: Int = 1
    _stmt.R(_argIndex, adId)
    try {
      __db.c()
      try {
        val _total: Int = _stmt.z()
        __db.n()
        return _total
      } finally {
        __db.j()
      }
    } finally {
      __preparedStmtOfDeleteByRowId.c(_stmt)
    }
  }

  /**
   * Same pattern again with the AdDetailDeletePublishedQuery statement. The returned Int is
   * whatever z() reports for that statement.
   */
  public override fun deleteByKey(adId: Long): Int {
    __db.b()
    val _stmt: g5.f_2 = __preparedStmtOfDeleteByKey.a()
    var _argIndex: Int = 1
    _stmt.R(_argIndex, adId)
    try {
      __db.c()
      try {
        val _total: Int = _stmt.z()
        __db.n()
        return _total
      } finally {
        __db.j()
      }
    } finally {
      __preparedStmtOfDeleteByKey.c(_stmt)
    }
  }

  /**
   * Runs a caller-built SimpleSQLiteQuery and maps every row through
   * __entityCursorConverter_AdDetail, which accepts any projection: columns the query leaves out
   * become null fields rather than errors. Only the cursor is closed here, since the query object
   * comes from the caller.
   */
  public override fun findAllByQuery(boolQuery: SimpleSQLiteQuery): ArrayList<AdDetail> {
    __db.b()
    // The false and null arguments leave Room's cursor copying and cancellation off. The cursor
    // starts before the first row, which is why the loop below advances with moveToNext before
    // reading.
    val _cursor: Cursor = query(__db, boolQuery, false, null)
    try {
      // Presized to the cursor's row count, so the list does not grow while filling. A query with
      // no rows gives an empty list, never null.
      val _result: ArrayList<AdDetail> = ArrayList(_cursor.count)
      while (_cursor.moveToNext()) {
        // The converter reads the cursor's current row without moving it, so moveToNext in the
        // loop condition is the only thing that advances.
        val _item: AdDetail = __entityCursorConverter_AdDetail(_cursor)
        _result.add(_item)
      }
      return _result
    } finally {
      // Closed on every exit, including when the converter throws partway through the rows.
      _cursor.close()
    }
  }

  /**
   * Same body as findAllByQuery. Every matching row is mapped, not only the first, so a caller
   * wanting a single row must limit the query or take the first element.
   */
  public override fun findByQuery(boolQuery: SimpleSQLiteQuery): ArrayList<AdDetail> {
    __db.b()
    val _cursor: Cursor = query(__db, boolQuery, false, null)
    try {
      val _result: ArrayList<AdDetail> = ArrayList(_cursor.count)
      while (_cursor.moveToNext()) {
        val _item: AdDetail = __entityCursorConverter_AdDetail(_cursor)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * Each evaluation maps every row of the caller's query, in the order the query gives.
   */
  public override fun observeByQuery(boolQuery: SimpleSQLiteQuery): m20.z0_2<List<AdDetail>> {
    // Captured once by the callable below. Each re-evaluation of the flow runs this same
    // SimpleSQLiteQuery object again.
    val _inputQuery: SimpleSQLiteQuery = boolQuery
    // The flow watches only the AdDetail table. A caller query that also reads other tables is
    // re-run when AdDetail is invalidated, not when those other tables change. The false argument
    // means the callable is not run inside a transaction.
    return m20.z0_2(CoroutinesRoom.createFlow(__db, false, arrayOf<String>("AdDetail"), object : Callable<List<AdDetail>> {
      public override fun call(): List<AdDetail> {
        // A new cursor is opened for each evaluation and closed before its list is returned, so no
        // cursor stays open between emissions.
        val _cursor: Cursor = query(__db, _inputQuery, false, null)
        try {
          val _result: ArrayList<AdDetail> = ArrayList(_cursor.count)
          while (_cursor.moveToNext()) {
            // Rows go through the tolerant converter, so the caller's query may select any subset
            // of the twenty columns.
            _result.add(__entityCursorConverter_AdDetail(_cursor))
          }
          return _result
        } finally {
          _cursor.close()
        }
      }
    }))
  }

  /**
   * Looks up one AdDetail by ad_id and user_id and returns null when nothing matches. When several
   * rows match, only the first one the cursor yields is mapped; with no ORDER BY, that is
   * whichever row SQLite returns first.
   */
  public override fun getByAdId(userId: Long, adId: String): AdDetail? {
    // Placeholder order differs from parameter order: adId fills the first ? and userId the
    // second, even though the method takes userId first.
    val _sql: String = "SELECT * FROM AdDetail WHERE ad_id = ? AND user_id = ?"
    // The first argument is the number of ? placeholders, here 2, the same role _argCount plays in
    // getByAdIds.
    val _statement: c5.o_2 = c5.o_2.a_2.a(2, _sql)
    var _argIndex: Int = 1
    // The String adId goes through u and the Long userId through R. This class uses that split for
    // every String and Long argument.
    _statement.u(_argIndex, adId)
    _argIndex = 2
    _statement.R(_argIndex, userId)
    __db.b()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // Column positions are resolved once, before any row is read. With getColumnIndexOrThrow, a
      // result lacking any of these twenty names fails here with an exception instead of producing
      // null fields.
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
      val _cursorIndexOfAdId: Int = getColumnIndexOrThrow(_cursor, "ad_id")
      val _cursorIndexOfHasLocalChanges: Int = getColumnIndexOrThrow(_cursor, "has_local_changes")
      val _cursorIndexOfIsRemoteDisabled: Int = getColumnIndexOrThrow(_cursor, "is_remote_disabled")
      val _cursorIndexOfLastViewTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastview_timestamp")
      val _cursorIndexOfNote: Int = getColumnIndexOrThrow(_cursor, "note")
      val _cursorIndexOfNoteTimestamp: Int = getColumnIndexOrThrow(_cursor, "note_timestamp")
      val _cursorIndexOfNumViews: Int = getColumnIndexOrThrow(_cursor, "numviews")
      val _cursorIndexOfRemoteTimestamp: Int = getColumnIndexOrThrow(_cursor, "remote_timestamp")
      val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
      val _cursorIndexOfRemotePublishedStatus: Int = getColumnIndexOrThrow(_cursor, "remote_published_status")
      val _cursorIndexOfPubtypeId: Int = getColumnIndexOrThrow(_cursor, "pubtypeid")
      val _cursorIndexOfExpireddate: Int = getColumnIndexOrThrow(_cursor, "expireddate")
      val _cursorIndexOfProperties: Int = getColumnIndexOrThrow(_cursor, "properties")
      val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
      val _cursorIndexOfPrice: Int = getColumnIndexOrThrow(_cursor, "price")
      val _cursorIndexOfSurface: Int = getColumnIndexOrThrow(_cursor, "surface")
      val _cursorIndexOfRooms: Int = getColumnIndexOrThrow(_cursor, "rooms")
      val _cursorIndexOfPendingTransaction: Int = getColumnIndexOrThrow(_cursor, "pending_transaction")
      val _cursorIndexOfCreationDate: Int = getColumnIndexOrThrow(_cursor, "creation_date")
      val _result: AdDetail?
      if (_cursor.moveToFirst()) {
        val _tmpId: Long?
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId)
        }
        val _tmpAdId: String?
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null
        } else {
          _tmpAdId = _cursor.getString(_cursorIndexOfAdId)
        }
        val _tmpHasLocalChanges: Boolean?
        val _tmp: Int?
        if (_cursor.isNull(_cursorIndexOfHasLocalChanges)) {
          _tmp = null
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasLocalChanges)
        }
        // The stored integer becomes a Boolean by comparing it with 0: 1 and 2 both give true, 0
        // gives false, and NULL stays null instead of defaulting to false.
        _tmpHasLocalChanges = _tmp?.let { it != 0 }
        val _tmpIsRemoteDisabled: Boolean?
        val _tmp_1: Int?
        if (_cursor.isNull(_cursorIndexOfIsRemoteDisabled)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsRemoteDisabled)
        }
        // Same nonzero test for is_remote_disabled, the column that queryAdsByStatusMask uses as
        // its first sort key.
        _tmpIsRemoteDisabled = _tmp_1?.let { it != 0 }
        val _tmpLastViewTimestamp: Date?
        val _tmpLong: Long?
        if (_cursor.isNull(_cursorIndexOfLastViewTimestamp)) {
          _tmpLong = null
        } else {
          _tmpLong = _cursor.getLong(_cursorIndexOfLastViewTimestamp)
        }
        // The raw Long?, including null, is passed to DateConverter.toDate, and whatever it
        // returns for a given value is what the entity receives.
        _tmpLastViewTimestamp = __dateConverter.toDate(_tmpLong)
        val _tmpNote: String?
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote)
        }
        val _tmpNoteTimestamp: Date?
        val _tmpLong_1: Long?
        if (_cursor.isNull(_cursorIndexOfNoteTimestamp)) {
          _tmpLong_1 = null
        } else {
          _tmpLong_1 = _cursor.getLong(_cursorIndexOfNoteTimestamp)
        }
        _tmpNoteTimestamp = __dateConverter.toDate(_tmpLong_1)
        val _tmpNumViews: Int?
        if (_cursor.isNull(_cursorIndexOfNumViews)) {
          _tmpNumViews = null
        } else {
          _tmpNumViews = _cursor.getInt(_cursorIndexOfNumViews)
        }
        // remote_timestamp is read with getInt and reaches the entity as an Int? without going
        // through the date converter.
        val _tmpRemoteTimestamp: Int?
        if (_cursor.isNull(_cursorIndexOfRemoteTimestamp)) {
          _tmpRemoteTimestamp = null
        } else {
          _tmpRemoteTimestamp = _cursor.getInt(_cursorIndexOfRemoteTimestamp)
        }
        val _tmpStatus: Int?
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus)
        }
        val _tmpRemotePublishedStatus: String?
        if (_cursor.isNull(_cursorIndexOfRemotePublishedStatus)) {
          _tmpRemotePublishedStatus = null
        } else {
          _tmpRemotePublishedStatus = _cursor.getString(_cursorIndexOfRemotePublishedStatus)
        }
        val _tmpPubtypeId: Int?
        if (_cursor.isNull(_cursorIndexOfPubtypeId)) {
          _tmpPubtypeId = null
        } else {
          _tmpPubtypeId = _cursor.getInt(_cursorIndexOfPubtypeId)
        }
        // expireddate stays a raw Long? and bypasses the date converter, unlike
        // lastview_timestamp, note_timestamp and creation_date.
        val _tmpExpireddate: Long?
        if (_cursor.isNull(_cursorIndexOfExpireddate)) {
          _tmpExpireddate = null
        } else {
          _tmpExpireddate = _cursor.getLong(_cursorIndexOfExpireddate)
        }
        val _tmpProperties: String?
        if (_cursor.isNull(_cursorIndexOfProperties)) {
          _tmpProperties = null
        } else {
          _tmpProperties = _cursor.getString(_cursorIndexOfProperties)
        }
        val _tmpUserId: Long?
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
        }
        val _tmpPrice: Long?
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null
        } else {
          _tmpPrice = _cursor.getLong(_cursorIndexOfPrice)
        }
        val _tmpSurface: Int?
        if (_cursor.isNull(_cursorIndexOfSurface)) {
          _tmpSurface = null
        } else {
          _tmpSurface = _cursor.getInt(_cursorIndexOfSurface)
        }
        val _tmpRooms: Int?
        if (_cursor.isNull(_cursorIndexOfRooms)) {
          _tmpRooms = null
        } else {
          _tmpRooms = _cursor.getInt(_cursorIndexOfRooms)
        }
        val _tmpPendingTransaction: String?
        if (_cursor.isNull(_cursorIndexOfPendingTransaction)) {
          _tmpPendingTransaction = null
        } else {
          _tmpPendingTransaction = _cursor.getString(_cursorIndexOfPendingTransaction)
        }
        val _tmpCreationDate: Date?
        val _tmpLong_2: Long?
        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
          _tmpLong_2 = null
        } else {
          _tmpLong_2 = _cursor.getLong(_cursorIndexOfCreationDate)
        }
        _tmpCreationDate = __dateConverter.toDate(_tmpLong_2)
        // Arguments are positional and follow the AdDetail constructor's parameter order. Several
        // neighbours share a type (numViews, remoteTimestamp and status are all Int?), so swapping
        // two of them would compile yet fill the wrong fields.
        _result = AdDetail(_tmpId,_tmpAdId,_tmpHasLocalChanges,_tmpIsRemoteDisabled,_tmpLastViewTimestamp,_tmpNote,_tmpNoteTimestamp,_tmpNumViews,_tmpRemoteTimestamp,_tmpStatus,_tmpRemotePublishedStatus,_tmpPubtypeId,_tmpExpireddate,_tmpProperties,_tmpUserId,_tmpPrice,_tmpSurface,_tmpRooms,_tmpPendingTransaction,_tmpCreationDate)
      } else {
        // Reached only when the cursor had no row, so callers must handle a null result.
        _result = null
      }
      return _result
    } finally {
      // The cursor is closed first and c() is then called on the statement. Both run whether a row
      // was found, none matched, or reading threw.
      _cursor.close()
      _statement.c()
    }
  }

  /**
   * Unlike getByAdId, there is no user_id filter, so rows with this ad_id are returned for every
   * user. Each row is mapped with the same null-preserving reads.
   */
  public override fun getAllByAdId(adId: String): ArrayList<AdDetail> {
    val _sql: String = "SELECT * FROM AdDetail WHERE ad_id = ?"
    val _statement: c5.o_2 = c5.o_2.a_2.a(1, _sql)
    var _argIndex: Int = 1
    _statement.u(_argIndex, adId)
    __db.b()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
      val _cursorIndexOfAdId: Int = getColumnIndexOrThrow(_cursor, "ad_id")
      val _cursorIndexOfHasLocalChanges: Int = getColumnIndexOrThrow(_cursor, "has_local_changes")
      val _cursorIndexOfIsRemoteDisabled: Int = getColumnIndexOrThrow(_cursor, "is_remote_disabled")
      val _cursorIndexOfLastViewTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastview_timestamp")
      val _cursorIndexOfNote: Int = getColumnIndexOrThrow(_cursor, "note")
      val _cursorIndexOfNoteTimestamp: Int = getColumnIndexOrThrow(_cursor, "note_timestamp")
      val _cursorIndexOfNumViews: Int = getColumnIndexOrThrow(_cursor, "numviews")
      val _cursorIndexOfRemoteTimestamp: Int = getColumnIndexOrThrow(_cursor, "remote_timestamp")
      val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
      val _cursorIndexOfRemotePublishedStatus: Int = getColumnIndexOrThrow(_cursor, "remote_published_status")
      val _cursorIndexOfPubtypeId: Int = getColumnIndexOrThrow(_cursor, "pubtypeid")
      val _cursorIndexOfExpireddate: Int = getColumnIndexOrThrow(_cursor, "expireddate")
      val _cursorIndexOfProperties: Int = getColumnIndexOrThrow(_cursor, "properties")
      val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
      val _cursorIndexOfPrice: Int = getColumnIndexOrThrow(_cursor, "price")
      val _cursorIndexOfSurface: Int = getColumnIndexOrThrow(_cursor, "surface")
      val _cursorIndexOfRooms: Int = getColumnIndexOrThrow(_cursor, "rooms")
      val _cursorIndexOfPendingTransaction: Int = getColumnIndexOrThrow(_cursor, "pending_transaction")
      val _cursorIndexOfCreationDate: Int = getColumnIndexOrThrow(_cursor, "creation_date")
      // Sized to the row count; an ad_id with no rows yields an empty list.
      val _result: ArrayList<AdDetail> = ArrayList(_cursor.count)
      while (_cursor.moveToNext()) {
        val _item: AdDetail
        val _tmpId: Long?
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId)
        }
        val _tmpAdId: String?
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null
        } else {
          _tmpAdId = _cursor.getString(_cursorIndexOfAdId)
        }
        val _tmpHasLocalChanges: Boolean?
        val _tmp: Int?
        if (_cursor.isNull(_cursorIndexOfHasLocalChanges)) {
          _tmp = null
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasLocalChanges)
        }
        _tmpHasLocalChanges = _tmp?.let { it != 0 }
        val _tmpIsRemoteDisabled: Boolean?
        val _tmp_1: Int?
        if (_cursor.isNull(_cursorIndexOfIsRemoteDisabled)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsRemoteDisabled)
        }
        _tmpIsRemoteDisabled = _tmp_1?.let { it != 0 }
        val _tmpLastViewTimestamp: Date?
        val _tmpLong: Long?
        if (_cursor.isNull(_cursorIndexOfLastViewTimestamp)) {
          _tmpLong = null
        } else {
          _tmpLong = _cursor.getLong(_cursorIndexOfLastViewTimestamp)
        }
        _tmpLastViewTimestamp = __dateConverter.toDate(_tmpLong)
        val _tmpNote: String?
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote)
        }
        val _tmpNoteTimestamp: Date?
        val _tmpLong_1: Long?
        if (_cursor.isNull(_cursorIndexOfNoteTimestamp)) {
          _tmpLong_1 = null
        } else {
          _tmpLong_1 = _cursor.getLong(_cursorIndexOfNoteTimestamp)
        }
        _tmpNoteTimestamp = __dateConverter.toDate(_tmpLong_1)
        val _tmpNumViews: Int?
        if (_cursor.isNull(_cursorIndexOfNumViews)) {
          _tmpNumViews = null
        } else {
          _tmpNumViews = _cursor.getInt(_cursorIndexOfNumViews)
        }
        val _tmpRemoteTimestamp: Int?
        if (_cursor.isNull(_cursorIndexOfRemoteTimestamp)) {
          _tmpRemoteTimestamp = null
        } else {
          _tmpRemoteTimestamp = _cursor.getInt(_cursorIndexOfRemoteTimestamp)
        }
        val _tmpStatus: Int?
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus)
        }
        val _tmpRemotePublishedStatus: String?
        if (_cursor.isNull(_cursorIndexOfRemotePublishedStatus)) {
          _tmpRemotePublishedStatus = null
        } else {
          _tmpRemotePublishedStatus = _cursor.getString(_cursorIndexOfRemotePublishedStatus)
        }
        val _tmpPubtypeId: Int?
        if (_cursor.isNull(_cursorIndexOfPubtypeId)) {
          _tmpPubtypeId = null
        } else {
          _tmpPubtypeId = _cursor.getInt(_cursorIndexOfPubtypeId)
        }
        val _tmpExpireddate: Long?
        if (_cursor.isNull(_cursorIndexOfExpireddate)) {
          _tmpExpireddate = null
        } else {
          _tmpExpireddate = _cursor.getLong(_cursorIndexOfExpireddate)
        }
        val _tmpProperties: String?
        if (_cursor.isNull(_cursorIndexOfProperties)) {
          _tmpProperties = null
        } else {
          _tmpProperties = _cursor.getString(_cursorIndexOfProperties)
        }
        val _tmpUserId: Long?
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
        }
        val _tmpPrice: Long?
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null
        } else {
          _tmpPrice = _cursor.getLong(_cursorIndexOfPrice)
        }
        val _tmpSurface: Int?
        if (_cursor.isNull(_cursorIndexOfSurface)) {
          _tmpSurface = null
        } else {
          _tmpSurface = _cursor.getInt(_cursorIndexOfSurface)
        }
        val _tmpRooms: Int?
        if (_cursor.isNull(_cursorIndexOfRooms)) {
          _tmpRooms = null
        } else {
          _tmpRooms = _cursor.getInt(_cursorIndexOfRooms)
        }
        val _tmpPendingTransaction: String?
        if (_cursor.isNull(_cursorIndexOfPendingTransaction)) {
          _tmpPendingTransaction = null
        } else {
          _tmpPendingTransaction = _cursor.getString(_cursorIndexOfPendingTransaction)
        }
        val _tmpCreationDate: Date?
        val _tmpLong_2: Long?
        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
          _tmpLong_2 = null
        } else {
          _tmpLong_2 = _cursor.getLong(_cursorIndexOfCreationDate)
        }
        _tmpCreationDate = __dateConverter.toDate(_tmpLong_2)
        // This constructor call is one of ten AdDetail constructions in this class. A change to
        // AdDetail's parameters must be mirrored in each of them.
        _item = AdDetail(_tmpId,_tmpAdId,_tmpHasLocalChanges,_tmpIsRemoteDisabled,_tmpLastViewTimestamp,_tmpNote,_tmpNoteTimestamp,_tmpNumViews,_tmpRemoteTimestamp,_tmpStatus,_tmpRemotePublishedStatus,_tmpPubtypeId,_tmpExpireddate,_tmpProperties,_tmpUserId,_tmpPrice,_tmpSurface,_tmpRooms,_tmpPendingTransaction,_tmpCreationDate)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.c()
    }
  }

  /**
   * Returns the AdDetail rows that at least one Greylist row points to through ad_db_id. EXISTS
   * makes each row appear at most once: an ad referenced by three Greylist rows still yields one
   * entity, and an ad with none is left out.
   */
  public override fun getGreylisted(): ArrayList<AdDetail> {
    val _sql: String =
        "SELECT * FROM AdDetail WHERE EXISTS (SELECT * FROM Greylist g WHERE g.ad_db_id = AdDetail._id)"
    // Zero placeholders, so nothing is set on the statement before the query runs.
    val _statement: c5.o_2 = c5.o_2.a_2.a(0, _sql)
    __db.b()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
      val _cursorIndexOfAdId: Int = getColumnIndexOrThrow(_cursor, "ad_id")
      val _cursorIndexOfHasLocalChanges: Int = getColumnIndexOrThrow(_cursor, "has_local_changes")
      val _cursorIndexOfIsRemoteDisabled: Int = getColumnIndexOrThrow(_cursor, "is_remote_disabled")
      val _cursorIndexOfLastViewTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastview_timestamp")
      val _cursorIndexOfNote: Int = getColumnIndexOrThrow(_cursor, "note")
      val _cursorIndexOfNoteTimestamp: Int = getColumnIndexOrThrow(_cursor, "note_timestamp")
      val _cursorIndexOfNumViews: Int = getColumnIndexOrThrow(_cursor, "numviews")
      val _cursorIndexOfRemoteTimestamp: Int = getColumnIndexOrThrow(_cursor, "remote_timestamp")
      val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
      val _cursorIndexOfRemotePublishedStatus: Int = getColumnIndexOrThrow(_cursor, "remote_published_status")
      val _cursorIndexOfPubtypeId: Int = getColumnIndexOrThrow(_cursor, "pubtypeid")
      val _cursorIndexOfExpireddate: Int = getColumnIndexOrThrow(_cursor, "expireddate")
      val _cursorIndexOfProperties: Int = getColumnIndexOrThrow(_cursor, "properties")
      val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
      val _cursorIndexOfPrice: Int = getColumnIndexOrThrow(_cursor, "price")
      val _cursorIndexOfSurface: Int = getColumnIndexOrThrow(_cursor, "surface")
      val _cursorIndexOfRooms: Int = getColumnIndexOrThrow(_cursor, "rooms")
      val _cursorIndexOfPendingTransaction: Int = getColumnIndexOrThrow(_cursor, "pending_transaction")
      val _cursorIndexOfCreationDate: Int = getColumnIndexOrThrow(_cursor, "creation_date")
      // No ORDER BY is given, so the list follows SQLite's row order for this query.
      val _result: ArrayList<AdDetail> = ArrayList(_cursor.count)
      while (_cursor.moveToNext()) {
        val _item: AdDetail
        val _tmpId: Long?
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId)
        }
        val _tmpAdId: String?
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null
        } else {
          _tmpAdId = _cursor.getString(_cursorIndexOfAdId)
        }
        val _tmpHasLocalChanges: Boolean?
        val _tmp: Int?
        if (_cursor.isNull(_cursorIndexOfHasLocalChanges)) {
          _tmp = null
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasLocalChanges)
        }
        _tmpHasLocalChanges = _tmp?.let { it != 0 }
        val _tmpIsRemoteDisabled: Boolean?
        val _tmp_1: Int?
        if (_cursor.isNull(_cursorIndexOfIsRemoteDisabled)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsRemoteDisabled)
        }
        _tmpIsRemoteDisabled = _tmp_1?.let { it != 0 }
        val _tmpLastViewTimestamp: Date?
        val _tmpLong: Long?
        if (_cursor.isNull(_cursorIndexOfLastViewTimestamp)) {
          _tmpLong = null
        } else {
          _tmpLong = _cursor.getLong(_cursorIndexOfLastViewTimestamp)
        }
        _tmpLastViewTimestamp = __dateConverter.toDate(_tmpLong)
        val _tmpNote: String?
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote)
        }
        val _tmpNoteTimestamp: Date?
        val _tmpLong_1: Long?
        if (_cursor.isNull(_cursorIndexOfNoteTimestamp)) {
          _tmpLong_1 = null
        } else {
          _tmpLong_1 = _cursor.getLong(_cursorIndexOfNoteTimestamp)
        }
        _tmpNoteTimestamp = __dateConverter.toDate(_tmpLong_1)
        val _tmpNumViews: Int?
        if (_cursor.isNull(_cursorIndexOfNumViews)) {
          _tmpNumViews = null
        } else {
          _tmpNumViews = _cursor.getInt(_cursorIndexOfNumViews)
        }
        val _tmpRemoteTimestamp: Int?
        if (_cursor.isNull(_cursorIndexOfRemoteTimestamp)) {
          _tmpRemoteTimestamp = null
        } else {
          _tmpRemoteTimestamp = _cursor.getInt(_cursorIndexOfRemoteTimestamp)
        }
        val _tmpStatus: Int?
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus)
        }
        val _tmpRemotePublishedStatus: String?
        if (_cursor.isNull(_cursorIndexOfRemotePublishedStatus)) {
          _tmpRemotePublishedStatus = null
        } else {
          _tmpRemotePublishedStatus = _cursor.getString(_cursorIndexOfRemotePublishedStatus)
        }
        val _tmpPubtypeId: Int?
        if (_cursor.isNull(_cursorIndexOfPubtypeId)) {
          _tmpPubtypeId = null
        } else {
          _tmpPubtypeId = _cursor.getInt(_cursorIndexOfPubtypeId)
        }
        val _tmpExpireddate: Long?
        if (_cursor.isNull(_cursorIndexOfExpireddate)) {
          _tmpExpireddate = null
        } else {
          _tmpExpireddate = _cursor.getLong(_cursorIndexOfExpireddate)
        }
        val _tmpProperties: String?
        if (_cursor.isNull(_cursorIndexOfProperties)) {
          _tmpProperties = null
        } else {
          _tmpProperties = _cursor.getString(_cursorIndexOfProperties)
        }
        val _tmpUserId: Long?
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
        }
        val _tmpPrice: Long?
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null
        } else {
          _tmpPrice = _cursor.getLong(_cursorIndexOfPrice)
        }
        val _tmpSurface: Int?
        if (_cursor.isNull(_cursorIndexOfSurface)) {
          _tmpSurface = null
        } else {
          _tmpSurface = _cursor.getInt(_cursorIndexOfSurface)
        }
        val _tmpRooms: Int?
        if (_cursor.isNull(_cursorIndexOfRooms)) {
          _tmpRooms = null
        } else {
          _tmpRooms = _cursor.getInt(_cursorIndexOfRooms)
        }
        val _tmpPendingTransaction: String?
        if (_cursor.isNull(_cursorIndexOfPendingTransaction)) {
          _tmpPendingTransaction = null
        } else {
          _tmpPendingTransaction = _cursor.getString(_cursorIndexOfPendingTransaction)
        }
        val _tmpCreationDate: Date?
        val _tmpLong_2: Long?
        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
          _tmpLong_2 = null
        } else {
          _tmpLong_2 = _cursor.getLong(_cursorIndexOfCreationDate)
        }
        _tmpCreationDate = __dateConverter.toDate(_tmpLong_2)
        _item = AdDetail(_tmpId,_tmpAdId,_tmpHasLocalChanges,_tmpIsRemoteDisabled,_tmpLastViewTimestamp,_tmpNote,_tmpNoteTimestamp,_tmpNumViews,_tmpRemoteTimestamp,_tmpStatus,_tmpRemotePublishedStatus,_tmpPubtypeId,_tmpExpireddate,_tmpProperties,_tmpUserId,_tmpPrice,_tmpSurface,_tmpRooms,_tmpPendingTransaction,_tmpCreationDate)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.c()
    }
  }

  /**
   * Fetches one user's rows whose ad_id is in the given list. The SQL is assembled per call:
   * c0.f1_2.b writes the list part from the count alone, and user_id gets one more placeholder at
   * the end.
   */
  public override fun getByAdIds(userId: Long, adId: List<String>): ArrayList<AdDetail> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM AdDetail WHERE ad_id IN (")
    val _inputSize: Int = adId.size
    c0.f1_2.b(_inputSize, _stringBuilder)
    _stringBuilder.append(") AND user_id = ")
    _stringBuilder.append("?")
    val _sql: String = _stringBuilder.toString()
    // One position per list element plus one for user_id, so three ad ids give an _argCount of 4.
    val _argCount: Int = 1 + _inputSize
    val _statement: c5.o_2 = c5.o_2.a_2.a(_argCount, _sql)
    var _argIndex: Int = 1
    // List elements fill positions 1 through _inputSize in list order. A duplicated id takes two
    // positions, but a matching row is still returned once, since IN only tests membership.
    for (_item: String in adId) {
      _statement.u(_argIndex, _item)
      _argIndex++
    }
    // Set explicitly, though it equals the loop's final value anyway. With three ids it is 4, the
    // last position, matching the trailing user_id placeholder.
    _argIndex = _inputSize + 1
    _statement.R(_argIndex, userId)
    __db.b()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
      val _cursorIndexOfAdId: Int = getColumnIndexOrThrow(_cursor, "ad_id")
      val _cursorIndexOfHasLocalChanges: Int = getColumnIndexOrThrow(_cursor, "has_local_changes")
      val _cursorIndexOfIsRemoteDisabled: Int = getColumnIndexOrThrow(_cursor, "is_remote_disabled")
      val _cursorIndexOfLastViewTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastview_timestamp")
      val _cursorIndexOfNote: Int = getColumnIndexOrThrow(_cursor, "note")
      val _cursorIndexOfNoteTimestamp: Int = getColumnIndexOrThrow(_cursor, "note_timestamp")
      val _cursorIndexOfNumViews: Int = getColumnIndexOrThrow(_cursor, "numviews")
      val _cursorIndexOfRemoteTimestamp: Int = getColumnIndexOrThrow(_cursor, "remote_timestamp")
      val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
      val _cursorIndexOfRemotePublishedStatus: Int = getColumnIndexOrThrow(_cursor, "remote_published_status")
      val _cursorIndexOfPubtypeId: Int = getColumnIndexOrThrow(_cursor, "pubtypeid")
      val _cursorIndexOfExpireddate: Int = getColumnIndexOrThrow(_cursor, "expireddate")
      val _cursorIndexOfProperties: Int = getColumnIndexOrThrow(_cursor, "properties")
      val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
      val _cursorIndexOfPrice: Int = getColumnIndexOrThrow(_cursor, "price")
      val _cursorIndexOfSurface: Int = getColumnIndexOrThrow(_cursor, "surface")
      val _cursorIndexOfRooms: Int = getColumnIndexOrThrow(_cursor, "rooms")
      val _cursorIndexOfPendingTransaction: Int = getColumnIndexOrThrow(_cursor, "pending_transaction")
      val _cursorIndexOfCreationDate: Int = getColumnIndexOrThrow(_cursor, "creation_date")
      val _result: ArrayList<AdDetail> = ArrayList(_cursor.count)
      while (_cursor.moveToNext()) {
        // Named _item_1 because _item is already the loop variable over adId in this method.
        val _item_1: AdDetail
        val _tmpId: Long?
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId)
        }
        val _tmpAdId: String?
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null
        } else {
          _tmpAdId = _cursor.getString(_cursorIndexOfAdId)
        }
        val _tmpHasLocalChanges: Boolean?
        val _tmp: Int?
        if (_cursor.isNull(_cursorIndexOfHasLocalChanges)) {
          _tmp = null
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasLocalChanges)
        }
        _tmpHasLocalChanges = _tmp?.let { it != 0 }
        val _tmpIsRemoteDisabled: Boolean?
        val _tmp_1: Int?
        if (_cursor.isNull(_cursorIndexOfIsRemoteDisabled)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsRemoteDisabled)
        }
        _tmpIsRemoteDisabled = _tmp_1?.let { it != 0 }
        val _tmpLastViewTimestamp: Date?
        val _tmpLong: Long?
        if (_cursor.isNull(_cursorIndexOfLastViewTimestamp)) {
          _tmpLong = null
        } else {
          _tmpLong = _cursor.getLong(_cursorIndexOfLastViewTimestamp)
        }
        _tmpLastViewTimestamp = __dateConverter.toDate(_tmpLong)
        val _tmpNote: String?
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote)
        }
        val _tmpNoteTimestamp: Date?
        val _tmpLong_1: Long?
        if (_cursor.isNull(_cursorIndexOfNoteTimestamp)) {
          _tmpLong_1 = null
        } else {
          _tmpLong_1 = _cursor.getLong(_cursorIndexOfNoteTimestamp)
        }
        _tmpNoteTimestamp = __dateConverter.toDate(_tmpLong_1)
        val _tmpNumViews: Int?
        if (_cursor.isNull(_cursorIndexOfNumViews)) {
          _tmpNumViews = null
        } else {
          _tmpNumViews = _cursor.getInt(_cursorIndexOfNumViews)
        }
        val _tmpRemoteTimestamp: Int?
        if (_cursor.isNull(_cursorIndexOfRemoteTimestamp)) {
          _tmpRemoteTimestamp = null
        } else {
          _tmpRemoteTimestamp = _cursor.getInt(_cursorIndexOfRemoteTimestamp)
        }
        val _tmpStatus: Int?
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus)
        }
        val _tmpRemotePublishedStatus: String?
        if (_cursor.isNull(_cursorIndexOfRemotePublishedStatus)) {
          _tmpRemotePublishedStatus = null
        } else {
          _tmpRemotePublishedStatus = _cursor.getString(_cursorIndexOfRemotePublishedStatus)
        }
        val _tmpPubtypeId: Int?
        if (_cursor.isNull(_cursorIndexOfPubtypeId)) {
          _tmpPubtypeId = null
        } else {
          _tmpPubtypeId = _cursor.getInt(_cursorIndexOfPubtypeId)
        }
        val _tmpExpireddate: Long?
        if (_cursor.isNull(_cursorIndexOfExpireddate)) {
          _tmpExpireddate = null
        } else {
          _tmpExpireddate = _cursor.getLong(_cursorIndexOfExpireddate)
        }
        val _tmpProperties: String?
        if (_cursor.isNull(_cursorIndexOfProperties)) {
          _tmpProperties = null
        } else {
          _tmpProperties = _cursor.getString(_cursorIndexOfProperties)
        }
        val _tmpUserId: Long?
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
        }
        val _tmpPrice: Long?
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null
        } else {
          _tmpPrice = _cursor.getLong(_cursorIndexOfPrice)
        }
        val _tmpSurface: Int?
        if (_cursor.isNull(_cursorIndexOfSurface)) {
          _tmpSurface = null
        } else {
          _tmpSurface = _cursor.getInt(_cursorIndexOfSurface)
        }
        val _tmpRooms: Int?
        if (_cursor.isNull(_cursorIndexOfRooms)) {
          _tmpRooms = null
        } else {
          _tmpRooms = _cursor.getInt(_cursorIndexOfRooms)
        }
        val _tmpPendingTransaction: String?
        if (_cursor.isNull(_cursorIndexOfPendingTransaction)) {
          _tmpPendingTransaction = null
        } else {
          _tmpPendingTransaction = _cursor.getString(_cursorIndexOfPendingTransaction)
        }
        val _tmpCreationDate: Date?
        val _tmpLong_2: Long?
        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
          _tmpLong_2 = null
        } else {
          _tmpLong_2 = _cursor.getLong(_cursorIndexOfCreationDate)
        }
        _tmpCreationDate = __dateConverter.toDate(_tmpLong_2)
        _item_1 = AdDetail(_tmpId,_tmpAdId,_tmpHasLocalChanges,_tmpIsRemoteDisabled,_tmpLastViewTimestamp,_tmpNote,_tmpNoteTimestamp,_tmpNumViews,_tmpRemoteTimestamp,_tmpStatus,_tmpRemotePublishedStatus,_tmpPubtypeId,_tmpExpireddate,_tmpProperties,_tmpUserId,_tmpPrice,_tmpSurface,_tmpRooms,_tmpPendingTransaction,_tmpCreationDate)
        _result.add(_item_1)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.c()
    }
  }

  /**
   * Like getByAdId, but returns every matching row, most recently viewed first. SQLite treats NULL
   * as smaller than any value, so under DESC rows without a lastview_timestamp come last. Rows
   * viewed at 300, NULL and 200 come back as 300, 200, NULL.
   */
  public override fun getByAdIdOrderedByLastView(userId: Long, adId: String): ArrayList<AdDetail> {
    val _sql: String =
        "SELECT * FROM AdDetail WHERE ad_id = ? AND user_id = ? ORDER BY lastview_timestamp DESC"
    val _statement: c5.o_2 = c5.o_2.a_2.a(2, _sql)
    // As in getByAdId, adId fills the first placeholder and userId the second.
    var _argIndex: Int = 1
    _statement.u(_argIndex, adId)
    _argIndex = 2
    _statement.R(_argIndex, userId)
    __db.b()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
      val _cursorIndexOfAdId: Int = getColumnIndexOrThrow(_cursor, "ad_id")
      val _cursorIndexOfHasLocalChanges: Int = getColumnIndexOrThrow(_cursor, "has_local_changes")
      val _cursorIndexOfIsRemoteDisabled: Int = getColumnIndexOrThrow(_cursor, "is_remote_disabled")
      val _cursorIndexOfLastViewTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastview_timestamp")
      val _cursorIndexOfNote: Int = getColumnIndexOrThrow(_cursor, "note")
      val _cursorIndexOfNoteTimestamp: Int = getColumnIndexOrThrow(_cursor, "note_timestamp")
      val _cursorIndexOfNumViews: Int = getColumnIndexOrThrow(_cursor, "numviews")
      val _cursorIndexOfRemoteTimestamp: Int = getColumnIndexOrThrow(_cursor, "remote_timestamp")
      val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
      val _cursorIndexOfRemotePublishedStatus: Int = getColumnIndexOrThrow(_cursor, "remote_published_status")
      val _cursorIndexOfPubtypeId: Int = getColumnIndexOrThrow(_cursor, "pubtypeid")
      val _cursorIndexOfExpireddate: Int = getColumnIndexOrThrow(_cursor, "expireddate")
      val _cursorIndexOfProperties: Int = getColumnIndexOrThrow(_cursor, "properties")
      val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
      val _cursorIndexOfPrice: Int = getColumnIndexOrThrow(_cursor, "price")
      val _cursorIndexOfSurface: Int = getColumnIndexOrThrow(_cursor, "surface")
      val _cursorIndexOfRooms: Int = getColumnIndexOrThrow(_cursor, "rooms")
      val _cursorIndexOfPendingTransaction: Int = getColumnIndexOrThrow(_cursor, "pending_transaction")
      val _cursorIndexOfCreationDate: Int = getColumnIndexOrThrow(_cursor, "creation_date")
      // Presized to the row count; no match gives an empty list.
      val _result: ArrayList<AdDetail> = ArrayList(_cursor.count)
      while (_cursor.moveToNext()) {
        val _item: AdDetail
        val _tmpId: Long?
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId)
        }
        val _tmpAdId: String?
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null
        } else {
          _tmpAdId = _cursor.getString(_cursorIndexOfAdId)
        }
        val _tmpHasLocalChanges: Boolean?
        val _tmp: Int?
        if (_cursor.isNull(_cursorIndexOfHasLocalChanges)) {
          _tmp = null
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasLocalChanges)
        }
        _tmpHasLocalChanges = _tmp?.let { it != 0 }
        val _tmpIsRemoteDisabled: Boolean?
        val _tmp_1: Int?
        if (_cursor.isNull(_cursorIndexOfIsRemoteDisabled)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsRemoteDisabled)
        }
        _tmpIsRemoteDisabled = _tmp_1?.let { it != 0 }
        val _tmpLastViewTimestamp: Date?
        val _tmpLong: Long?
        if (_cursor.isNull(_cursorIndexOfLastViewTimestamp)) {
          _tmpLong = null
        } else {
          _tmpLong = _cursor.getLong(_cursorIndexOfLastViewTimestamp)
        }
        _tmpLastViewTimestamp = __dateConverter.toDate(_tmpLong)
        val _tmpNote: String?
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote)
        }
        val _tmpNoteTimestamp: Date?
        val _tmpLong_1: Long?
        if (_cursor.isNull(_cursorIndexOfNoteTimestamp)) {
          _tmpLong_1 = null
        } else {
          _tmpLong_1 = _cursor.getLong(_cursorIndexOfNoteTimestamp)
        }
        _tmpNoteTimestamp = __dateConverter.toDate(_tmpLong_1)
        val _tmpNumViews: Int?
        if (_cursor.isNull(_cursorIndexOfNumViews)) {
          _tmpNumViews = null
        } else {
          _tmpNumViews = _cursor.getInt(_cursorIndexOfNumViews)
        }
        val _tmpRemoteTimestamp: Int?
        if (_cursor.isNull(_cursorIndexOfRemoteTimestamp)) {
          _tmpRemoteTimestamp = null
        } else {
          _tmpRemoteTimestamp = _cursor.getInt(_cursorIndexOfRemoteTimestamp)
        }
        val _tmpStatus: Int?
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus)
        }
        val _tmpRemotePublishedStatus: String?
        if (_cursor.isNull(_cursorIndexOfRemotePublishedStatus)) {
          _tmpRemotePublishedStatus = null
        } else {
          _tmpRemotePublishedStatus = _cursor.getString(_cursorIndexOfRemotePublishedStatus)
        }
        val _tmpPubtypeId: Int?
        if (_cursor.isNull(_cursorIndexOfPubtypeId)) {
          _tmpPubtypeId = null
        } else {
          _tmpPubtypeId = _cursor.getInt(_cursorIndexOfPubtypeId)
        }
        val _tmpExpireddate: Long?
        if (_cursor.isNull(_cursorIndexOfExpireddate)) {
          _tmpExpireddate = null
        } else {
          _tmpExpireddate = _cursor.getLong(_cursorIndexOfExpireddate)
        }
        val _tmpProperties: String?
        if (_cursor.isNull(_cursorIndexOfProperties)) {
          _tmpProperties = null
        } else {
          _tmpProperties = _cursor.getString(_cursorIndexOfProperties)
        }
        val _tmpUserId: Long?
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
        }
        val _tmpPrice: Long?
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null
        } else {
          _tmpPrice = _cursor.getLong(_cursorIndexOfPrice)
        }
        val _tmpSurface: Int?
        if (_cursor.isNull(_cursorIndexOfSurface)) {
          _tmpSurface = null
        } else {
          _tmpSurface = _cursor.getInt(_cursorIndexOfSurface)
        }
        val _tmpRooms: Int?
        if (_cursor.isNull(_cursorIndexOfRooms)) {
          _tmpRooms = null
        } else {
          _tmpRooms = _cursor.getInt(_cursorIndexOfRooms)
        }
        val _tmpPendingTransaction: String?
        if (_cursor.isNull(_cursorIndexOfPendingTransaction)) {
          _tmpPendingTransaction = null
        } else {
          _tmpPendingTransaction = _cursor.getString(_cursorIndexOfPendingTransaction)
        }
        val _tmpCreationDate: Date?
        val _tmpLong_2: Long?
        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
          _tmpLong_2 = null
        } else {
          _tmpLong_2 = _cursor.getLong(_cursorIndexOfCreationDate)
        }
        _tmpCreationDate = __dateConverter.toDate(_tmpLong_2)
        _item = AdDetail(_tmpId,_tmpAdId,_tmpHasLocalChanges,_tmpIsRemoteDisabled,_tmpLastViewTimestamp,_tmpNote,_tmpNoteTimestamp,_tmpNumViews,_tmpRemoteTimestamp,_tmpStatus,_tmpRemotePublishedStatus,_tmpPubtypeId,_tmpExpireddate,_tmpProperties,_tmpUserId,_tmpPrice,_tmpSurface,_tmpRooms,_tmpPendingTransaction,_tmpCreationDate)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.c()
    }
  }

  /**
   * Reads the whole table across every user, with no filter and no ORDER BY, so row order is
   * whatever SQLite returns.
   */
  public override fun getAll(): ArrayList<AdDetail> {
    val _sql: String = "SELECT * FROM AdDetail"
    // No placeholders, so the statement is used exactly as built.
    val _statement: c5.o_2 = c5.o_2.a_2.a(0, _sql)
    __db.b()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
      val _cursorIndexOfAdId: Int = getColumnIndexOrThrow(_cursor, "ad_id")
      val _cursorIndexOfHasLocalChanges: Int = getColumnIndexOrThrow(_cursor, "has_local_changes")
      val _cursorIndexOfIsRemoteDisabled: Int = getColumnIndexOrThrow(_cursor, "is_remote_disabled")
      val _cursorIndexOfLastViewTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastview_timestamp")
      val _cursorIndexOfNote: Int = getColumnIndexOrThrow(_cursor, "note")
      val _cursorIndexOfNoteTimestamp: Int = getColumnIndexOrThrow(_cursor, "note_timestamp")
      val _cursorIndexOfNumViews: Int = getColumnIndexOrThrow(_cursor, "numviews")
      val _cursorIndexOfRemoteTimestamp: Int = getColumnIndexOrThrow(_cursor, "remote_timestamp")
      val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
      val _cursorIndexOfRemotePublishedStatus: Int = getColumnIndexOrThrow(_cursor, "remote_published_status")
      val _cursorIndexOfPubtypeId: Int = getColumnIndexOrThrow(_cursor, "pubtypeid")
      val _cursorIndexOfExpireddate: Int = getColumnIndexOrThrow(_cursor, "expireddate")
      val _cursorIndexOfProperties: Int = getColumnIndexOrThrow(_cursor, "properties")
      val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
      val _cursorIndexOfPrice: Int = getColumnIndexOrThrow(_cursor, "price")
      val _cursorIndexOfSurface: Int = getColumnIndexOrThrow(_cursor, "surface")
      val _cursorIndexOfRooms: Int = getColumnIndexOrThrow(_cursor, "rooms")
      val _cursorIndexOfPendingTransaction: Int = getColumnIndexOrThrow(_cursor, "pending_transaction")
      val _cursorIndexOfCreationDate: Int = getColumnIndexOrThrow(_cursor, "creation_date")
      // Every row in the table is mapped into this one list before it is returned.
      val _result: ArrayList<AdDetail> = ArrayList(_cursor.count)
      while (_cursor.moveToNext()) {
        val _item: AdDetail
        val _tmpId: Long?
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId)
        }
        val _tmpAdId: String?
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null
        } else {
          _tmpAdId = _cursor.getString(_cursorIndexOfAdId)
        }
        val _tmpHasLocalChanges: Boolean?
        val _tmp: Int?
        if (_cursor.isNull(_cursorIndexOfHasLocalChanges)) {
          _tmp = null
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasLocalChanges)
        }
        _tmpHasLocalChanges = _tmp?.let { it != 0 }
        val _tmpIsRemoteDisabled: Boolean?
        val _tmp_1: Int?
        if (_cursor.isNull(_cursorIndexOfIsRemoteDisabled)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsRemoteDisabled)
        }
        _tmpIsRemoteDisabled = _tmp_1?.let { it != 0 }
        val _tmpLastViewTimestamp: Date?
        val _tmpLong: Long?
        if (_cursor.isNull(_cursorIndexOfLastViewTimestamp)) {
          _tmpLong = null
        } else {
          _tmpLong = _cursor.getLong(_cursorIndexOfLastViewTimestamp)
        }
        _tmpLastViewTimestamp = __dateConverter.toDate(_tmpLong)
        val _tmpNote: String?
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote)
        }
        val _tmpNoteTimestamp: Date?
        val _tmpLong_1: Long?
        if (_cursor.isNull(_cursorIndexOfNoteTimestamp)) {
          _tmpLong_1 = null
        } else {
          _tmpLong_1 = _cursor.getLong(_cursorIndexOfNoteTimestamp)
        }
        _tmpNoteTimestamp = __dateConverter.toDate(_tmpLong_1)
        val _tmpNumViews: Int?
        if (_cursor.isNull(_cursorIndexOfNumViews)) {
          _tmpNumViews = null
        } else {
          _tmpNumViews = _cursor.getInt(_cursorIndexOfNumViews)
        }
        val _tmpRemoteTimestamp: Int?
        if (_cursor.isNull(_cursorIndexOfRemoteTimestamp)) {
          _tmpRemoteTimestamp = null
        } else {
          _tmpRemoteTimestamp = _cursor.getInt(_cursorIndexOfRemoteTimestamp)
        }
        val _tmpStatus: Int?
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus)
        }
        val _tmpRemotePublishedStatus: String?
        if (_cursor.isNull(_cursorIndexOfRemotePublishedStatus)) {
          _tmpRemotePublishedStatus = null
        } else {
          _tmpRemotePublishedStatus = _cursor.getString(_cursorIndexOfRemotePublishedStatus)
        }
        val _tmpPubtypeId: Int?
        if (_cursor.isNull(_cursorIndexOfPubtypeId)) {
          _tmpPubtypeId = null
        } else {
          _tmpPubtypeId = _cursor.getInt(_cursorIndexOfPubtypeId)
        }
        val _tmpExpireddate: Long?
        if (_cursor.isNull(_cursorIndexOfExpireddate)) {
          _tmpExpireddate = null
        } else {
          _tmpExpireddate = _cursor.getLong(_cursorIndexOfExpireddate)
        }
        val _tmpProperties: String?
        if (_cursor.isNull(_cursorIndexOfProperties)) {
          _tmpProperties = null
        } else {
          _tmpProperties = _cursor.getString(_cursorIndexOfProperties)
        }
        val _tmpUserId: Long?
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
        }
        val _tmpPrice: Long?
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null
        } else {
          _tmpPrice = _cursor.getLong(_cursorIndexOfPrice)
        }
        val _tmpSurface: Int?
        if (_cursor.isNull(_cursorIndexOfSurface)) {
          _tmpSurface = null
        } else {
          _tmpSurface = _cursor.getInt(_cursorIndexOfSurface)
        }
        val _tmpRooms: Int?
        if (_cursor.isNull(_cursorIndexOfRooms)) {
          _tmpRooms = null
        } else {
          _tmpRooms = _cursor.getInt(_cursorIndexOfRooms)
        }
        val _tmpPendingTransaction: String?
        if (_cursor.isNull(_cursorIndexOfPendingTransaction)) {
          _tmpPendingTransaction = null
        } else {
          _tmpPendingTransaction = _cursor.getString(_cursorIndexOfPendingTransaction)
        }
        val _tmpCreationDate: Date?
        val _tmpLong_2: Long?
        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
          _tmpLong_2 = null
        } else {
          _tmpLong_2 = _cursor.getLong(_cursorIndexOfCreationDate)
        }
        _tmpCreationDate = __dateConverter.toDate(_tmpLong_2)
        _item = AdDetail(_tmpId,_tmpAdId,_tmpHasLocalChanges,_tmpIsRemoteDisabled,_tmpLastViewTimestamp,_tmpNote,_tmpNoteTimestamp,_tmpNumViews,_tmpRemoteTimestamp,_tmpStatus,_tmpRemotePublishedStatus,_tmpPubtypeId,_tmpExpireddate,_tmpProperties,_tmpUserId,_tmpPrice,_tmpSurface,_tmpRooms,_tmpPendingTransaction,_tmpCreationDate)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.c()
    }
  }

  /**
   * Returns one user's rows whose has_local_changes column holds exactly 1. countUnsynced applies
   * the same condition, so its count matches this list's size for the same user and table state.
   */
  public override fun getWithLocalChanges(userId: Long): ArrayList<AdDetail> {
    val _sql: String = "SELECT * FROM AdDetail WHERE has_local_changes = 1 AND user_id = ?"
    val _statement: c5.o_2 = c5.o_2.a_2.a(1, _sql)
    var _argIndex: Int = 1
    // userId is the only argument, at position 1.
    _statement.R(_argIndex, userId)
    __db.b()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
      val _cursorIndexOfAdId: Int = getColumnIndexOrThrow(_cursor, "ad_id")
      val _cursorIndexOfHasLocalChanges: Int = getColumnIndexOrThrow(_cursor, "has_local_changes")
      val _cursorIndexOfIsRemoteDisabled: Int = getColumnIndexOrThrow(_cursor, "is_remote_disabled")
      val _cursorIndexOfLastViewTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastview_timestamp")
      val _cursorIndexOfNote: Int = getColumnIndexOrThrow(_cursor, "note")
      val _cursorIndexOfNoteTimestamp: Int = getColumnIndexOrThrow(_cursor, "note_timestamp")
      val _cursorIndexOfNumViews: Int = getColumnIndexOrThrow(_cursor, "numviews")
      val _cursorIndexOfRemoteTimestamp: Int = getColumnIndexOrThrow(_cursor, "remote_timestamp")
      val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
      val _cursorIndexOfRemotePublishedStatus: Int = getColumnIndexOrThrow(_cursor, "remote_published_status")
      val _cursorIndexOfPubtypeId: Int = getColumnIndexOrThrow(_cursor, "pubtypeid")
      val _cursorIndexOfExpireddate: Int = getColumnIndexOrThrow(_cursor, "expireddate")
      val _cursorIndexOfProperties: Int = getColumnIndexOrThrow(_cursor, "properties")
      val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
      val _cursorIndexOfPrice: Int = getColumnIndexOrThrow(_cursor, "price")
      val _cursorIndexOfSurface: Int = getColumnIndexOrThrow(_cursor, "surface")
      val _cursorIndexOfRooms: Int = getColumnIndexOrThrow(_cursor, "rooms")
      val _cursorIndexOfPendingTransaction: Int = getColumnIndexOrThrow(_cursor, "pending_transaction")
      val _cursorIndexOfCreationDate: Int = getColumnIndexOrThrow(_cursor, "creation_date")
      // Presized to the row count; a user with no flagged rows gets an empty list.
      val _result: ArrayList<AdDetail> = ArrayList(_cursor.count)
      while (_cursor.moveToNext()) {
        val _item: AdDetail
        val _tmpId: Long?
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId)
        }
        val _tmpAdId: String?
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null
        } else {
          _tmpAdId = _cursor.getString(_cursorIndexOfAdId)
        }
        val _tmpHasLocalChanges: Boolean?
        val _tmp: Int?
        if (_cursor.isNull(_cursorIndexOfHasLocalChanges)) {
          _tmp = null
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasLocalChanges)
        }
        _tmpHasLocalChanges = _tmp?.let { it != 0 }
        val _tmpIsRemoteDisabled: Boolean?
        val _tmp_1: Int?
        if (_cursor.isNull(_cursorIndexOfIsRemoteDisabled)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsRemoteDisabled)
        }
        _tmpIsRemoteDisabled = _tmp_1?.let { it != 0 }
        val _tmpLastViewTimestamp: Date?
        val _tmpLong: Long?
        if (_cursor.isNull(_cursorIndexOfLastViewTimestamp)) {
          _tmpLong = null
        } else {
          _tmpLong = _cursor.getLong(_cursorIndexOfLastViewTimestamp)
        }
        _tmpLastViewTimestamp = __dateConverter.toDate(_tmpLong)
        val _tmpNote: String?
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote)
        }
        val _tmpNoteTimestamp: Date?
        val _tmpLong_1: Long?
        if (_cursor.isNull(_cursorIndexOfNoteTimestamp)) {
          _tmpLong_1 = null
        } else {
          _tmpLong_1 = _cursor.getLong(_cursorIndexOfNoteTimestamp)
        }
        _tmpNoteTimestamp = __dateConverter.toDate(_tmpLong_1)
        val _tmpNumViews: Int?
        if (_cursor.isNull(_cursorIndexOfNumViews)) {
          _tmpNumViews = null
        } else {
          _tmpNumViews = _cursor.getInt(_cursorIndexOfNumViews)
        }
        val _tmpRemoteTimestamp: Int?
        if (_cursor.isNull(_cursorIndexOfRemoteTimestamp)) {
          _tmpRemoteTimestamp = null
        } else {
          _tmpRemoteTimestamp = _cursor.getInt(_cursorIndexOfRemoteTimestamp)
        }
        val _tmpStatus: Int?
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus)
        }
        val _tmpRemotePublishedStatus: String?
        if (_cursor.isNull(_cursorIndexOfRemotePublishedStatus)) {
          _tmpRemotePublishedStatus = null
        } else {
          _tmpRemotePublishedStatus = _cursor.getString(_cursorIndexOfRemotePublishedStatus)
        }
        val _tmpPubtypeId: Int?
        if (_cursor.isNull(_cursorIndexOfPubtypeId)) {
          _tmpPubtypeId = null
        } else {
          _tmpPubtypeId = _cursor.getInt(_cursorIndexOfPubtypeId)
        }
        val _tmpExpireddate: Long?
        if (_cursor.isNull(_cursorIndexOfExpireddate)) {
          _tmpExpireddate = null
        } else {
          _tmpExpireddate = _cursor.getLong(_cursorIndexOfExpireddate)
        }
        val _tmpProperties: String?
        if (_cursor.isNull(_cursorIndexOfProperties)) {
          _tmpProperties = null
        } else {
          _tmpProperties = _cursor.getString(_cursorIndexOfProperties)
        }
        val _tmpUserId: Long?
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
        }
        val _tmpPrice: Long?
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null
        } else {
          _tmpPrice = _cursor.getLong(_cursorIndexOfPrice)
        }
        val _tmpSurface: Int?
        if (_cursor.isNull(_cursorIndexOfSurface)) {
          _tmpSurface = null
        } else {
          _tmpSurface = _cursor.getInt(_cursorIndexOfSurface)
        }
        val _tmpRooms: Int?
        if (_cursor.isNull(_cursorIndexOfRooms)) {
          _tmpRooms = null
        } else {
          _tmpRooms = _cursor.getInt(_cursorIndexOfRooms)
        }
        val _tmpPendingTransaction: String?
        if (_cursor.isNull(_cursorIndexOfPendingTransaction)) {
          _tmpPendingTransaction = null
        } else {
          _tmpPendingTransaction = _cursor.getString(_cursorIndexOfPendingTransaction)
        }
        val _tmpCreationDate: Date?
        val _tmpLong_2: Long?
        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
          _tmpLong_2 = null
        } else {
          _tmpLong_2 = _cursor.getLong(_cursorIndexOfCreationDate)
        }
        _tmpCreationDate = __dateConverter.toDate(_tmpLong_2)
        _item = AdDetail(_tmpId,_tmpAdId,_tmpHasLocalChanges,_tmpIsRemoteDisabled,_tmpLastViewTimestamp,_tmpNote,_tmpNoteTimestamp,_tmpNumViews,_tmpRemoteTimestamp,_tmpStatus,_tmpRemotePublishedStatus,_tmpPubtypeId,_tmpExpireddate,_tmpProperties,_tmpUserId,_tmpPrice,_tmpSurface,_tmpRooms,_tmpPendingTransaction,_tmpCreationDate)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.c()
    }
  }

  /**
   * Returns every row for userId in no guaranteed order. Its SQL text is identical to
   * getAllByUser's, so the two give the same rows.
   */
  public override fun getByUser(userId: Long): ArrayList<AdDetail> {
    val _sql: String = "SELECT * FROM AdDetail WHERE user_id = ?"
    val _statement: c5.o_2 = c5.o_2.a_2.a(1, _sql)
    var _argIndex: Int = 1
    _statement.R(_argIndex, userId)
    __db.b()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
      val _cursorIndexOfAdId: Int = getColumnIndexOrThrow(_cursor, "ad_id")
      val _cursorIndexOfHasLocalChanges: Int = getColumnIndexOrThrow(_cursor, "has_local_changes")
      val _cursorIndexOfIsRemoteDisabled: Int = getColumnIndexOrThrow(_cursor, "is_remote_disabled")
      val _cursorIndexOfLastViewTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastview_timestamp")
      val _cursorIndexOfNote: Int = getColumnIndexOrThrow(_cursor, "note")
      val _cursorIndexOfNoteTimestamp: Int = getColumnIndexOrThrow(_cursor, "note_timestamp")
      val _cursorIndexOfNumViews: Int = getColumnIndexOrThrow(_cursor, "numviews")
      val _cursorIndexOfRemoteTimestamp: Int = getColumnIndexOrThrow(_cursor, "remote_timestamp")
      val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
      val _cursorIndexOfRemotePublishedStatus: Int = getColumnIndexOrThrow(_cursor, "remote_published_status")
      val _cursorIndexOfPubtypeId: Int = getColumnIndexOrThrow(_cursor, "pubtypeid")
      val _cursorIndexOfExpireddate: Int = getColumnIndexOrThrow(_cursor, "expireddate")
      val _cursorIndexOfProperties: Int = getColumnIndexOrThrow(_cursor, "properties")
      val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
      val _cursorIndexOfPrice: Int = getColumnIndexOrThrow(_cursor, "price")
      val _cursorIndexOfSurface: Int = getColumnIndexOrThrow(_cursor, "surface")
      val _cursorIndexOfRooms: Int = getColumnIndexOrThrow(_cursor, "rooms")
      val _cursorIndexOfPendingTransaction: Int = getColumnIndexOrThrow(_cursor, "pending_transaction")
      val _cursorIndexOfCreationDate: Int = getColumnIndexOrThrow(_cursor, "creation_date")
      val _result: ArrayList<AdDetail> = ArrayList(_cursor.count)
      while (_cursor.moveToNext()) {
        val _item: AdDetail
        val _tmpId: Long?
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId)
        }
        val _tmpAdId: String?
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null
        } else {
          _tmpAdId = _cursor.getString(_cursorIndexOfAdId)
        }
        val _tmpHasLocalChanges: Boolean?
        val _tmp: Int?
        if (_cursor.isNull(_cursorIndexOfHasLocalChanges)) {
          _tmp = null
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasLocalChanges)
        }
        _tmpHasLocalChanges = _tmp?.let { it != 0 }
        val _tmpIsRemoteDisabled: Boolean?
        val _tmp_1: Int?
        if (_cursor.isNull(_cursorIndexOfIsRemoteDisabled)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsRemoteDisabled)
        }
        _tmpIsRemoteDisabled = _tmp_1?.let { it != 0 }
        val _tmpLastViewTimestamp: Date?
        val _tmpLong: Long?
        if (_cursor.isNull(_cursorIndexOfLastViewTimestamp)) {
          _tmpLong = null
        } else {
          _tmpLong = _cursor.getLong(_cursorIndexOfLastViewTimestamp)
        }
        _tmpLastViewTimestamp = __dateConverter.toDate(_tmpLong)
        val _tmpNote: String?
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote)
        }
        val _tmpNoteTimestamp: Date?
        val _tmpLong_1: Long?
        if (_cursor.isNull(_cursorIndexOfNoteTimestamp)) {
          _tmpLong_1 = null
        } else {
          _tmpLong_1 = _cursor.getLong(_cursorIndexOfNoteTimestamp)
        }
        _tmpNoteTimestamp = __dateConverter.toDate(_tmpLong_1)
        val _tmpNumViews: Int?
        if (_cursor.isNull(_cursorIndexOfNumViews)) {
          _tmpNumViews = null
        } else {
          _tmpNumViews = _cursor.getInt(_cursorIndexOfNumViews)
        }
        val _tmpRemoteTimestamp: Int?
        if (_cursor.isNull(_cursorIndexOfRemoteTimestamp)) {
          _tmpRemoteTimestamp = null
        } else {
          _tmpRemoteTimestamp = _cursor.getInt(_cursorIndexOfRemoteTimestamp)
        }
        val _tmpStatus: Int?
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus)
        }
        val _tmpRemotePublishedStatus: String?
        if (_cursor.isNull(_cursorIndexOfRemotePublishedStatus)) {
          _tmpRemotePublishedStatus = null
        } else {
          _tmpRemotePublishedStatus = _cursor.getString(_cursorIndexOfRemotePublishedStatus)
        }
        val _tmpPubtypeId: Int?
        if (_cursor.isNull(_cursorIndexOfPubtypeId)) {
          _tmpPubtypeId = null
        } else {
          _tmpPubtypeId = _cursor.getInt(_cursorIndexOfPubtypeId)
        }
        val _tmpExpireddate: Long?
        if (_cursor.isNull(_cursorIndexOfExpireddate)) {
          _tmpExpireddate = null
        } else {
          _tmpExpireddate = _cursor.getLong(_cursorIndexOfExpireddate)
        }
        val _tmpProperties: String?
        if (_cursor.isNull(_cursorIndexOfProperties)) {
          _tmpProperties = null
        } else {
          _tmpProperties = _cursor.getString(_cursorIndexOfProperties)
        }
        val _tmpUserId: Long?
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
        }
        val _tmpPrice: Long?
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null
        } else {
          _tmpPrice = _cursor.getLong(_cursorIndexOfPrice)
        }
        val _tmpSurface: Int?
        if (_cursor.isNull(_cursorIndexOfSurface)) {
          _tmpSurface = null
        } else {
          _tmpSurface = _cursor.getInt(_cursorIndexOfSurface)
        }
        val _tmpRooms: Int?
        if (_cursor.isNull(_cursorIndexOfRooms)) {
          _tmpRooms = null
        } else {
          _tmpRooms = _cursor.getInt(_cursorIndexOfRooms)
        }
        val _tmpPendingTransaction: String?
        if (_cursor.isNull(_cursorIndexOfPendingTransaction)) {
          _tmpPendingTransaction = null
        } else {
          _tmpPendingTransaction = _cursor.getString(_cursorIndexOfPendingTransaction)
        }
        val _tmpCreationDate: Date?
        val _tmpLong_2: Long?
        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
          _tmpLong_2 = null
        } else {
          _tmpLong_2 = _cursor.getLong(_cursorIndexOfCreationDate)
        }
        _tmpCreationDate = __dateConverter.toDate(_tmpLong_2)
        _item = AdDetail(_tmpId,_tmpAdId,_tmpHasLocalChanges,_tmpIsRemoteDisabled,_tmpLastViewTimestamp,_tmpNote,_tmpNoteTimestamp,_tmpNumViews,_tmpRemoteTimestamp,_tmpStatus,_tmpRemotePublishedStatus,_tmpPubtypeId,_tmpExpireddate,_tmpProperties,_tmpUserId,_tmpPrice,_tmpSurface,_tmpRooms,_tmpPendingTransaction,_tmpCreationDate)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.c()
    }
  }

  /**
   * Same query and mapping as getByUser. A change to either method's SQL does not carry over to
   * the other.
   */
  public override fun getAllByUser(userId: Long): ArrayList<AdDetail> {
    val _sql: String = "SELECT * FROM AdDetail WHERE user_id = ?"
    val _statement: c5.o_2 = c5.o_2.a_2.a(1, _sql)
    var _argIndex: Int = 1
    _statement.R(_argIndex, userId)
    __db.b()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
      val _cursorIndexOfAdId: Int = getColumnIndexOrThrow(_cursor, "ad_id")
      val _cursorIndexOfHasLocalChanges: Int = getColumnIndexOrThrow(_cursor, "has_local_changes")
      val _cursorIndexOfIsRemoteDisabled: Int = getColumnIndexOrThrow(_cursor, "is_remote_disabled")
      val _cursorIndexOfLastViewTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastview_timestamp")
      val _cursorIndexOfNote: Int = getColumnIndexOrThrow(_cursor, "note")
      val _cursorIndexOfNoteTimestamp: Int = getColumnIndexOrThrow(_cursor, "note_timestamp")
      val _cursorIndexOfNumViews: Int = getColumnIndexOrThrow(_cursor, "numviews")
      val _cursorIndexOfRemoteTimestamp: Int = getColumnIndexOrThrow(_cursor, "remote_timestamp")
      val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
      val _cursorIndexOfRemotePublishedStatus: Int = getColumnIndexOrThrow(_cursor, "remote_published_status")
      val _cursorIndexOfPubtypeId: Int = getColumnIndexOrThrow(_cursor, "pubtypeid")
      val _cursorIndexOfExpireddate: Int = getColumnIndexOrThrow(_cursor, "expireddate")
      val _cursorIndexOfProperties: Int = getColumnIndexOrThrow(_cursor, "properties")
      val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
      val _cursorIndexOfPrice: Int = getColumnIndexOrThrow(_cursor, "price")
      val _cursorIndexOfSurface: Int = getColumnIndexOrThrow(_cursor, "surface")
      val _cursorIndexOfRooms: Int = getColumnIndexOrThrow(_cursor, "rooms")
      val _cursorIndexOfPendingTransaction: Int = getColumnIndexOrThrow(_cursor, "pending_transaction")
      val _cursorIndexOfCreationDate: Int = getColumnIndexOrThrow(_cursor, "creation_date")
      val _result: ArrayList<AdDetail> = ArrayList(_cursor.count)
      while (_cursor.moveToNext()) {
        val _item: AdDetail
        val _tmpId: Long?
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId)
        }
        val _tmpAdId: String?
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null
        } else {
          _tmpAdId = _cursor.getString(_cursorIndexOfAdId)
        }
        val _tmpHasLocalChanges: Boolean?
        val _tmp: Int?
        if (_cursor.isNull(_cursorIndexOfHasLocalChanges)) {
          _tmp = null
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasLocalChanges)
        }
        _tmpHasLocalChanges = _tmp?.let { it != 0 }
        val _tmpIsRemoteDisabled: Boolean?
        val _tmp_1: Int?
        if (_cursor.isNull(_cursorIndexOfIsRemoteDisabled)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsRemoteDisabled)
        }
        _tmpIsRemoteDisabled = _tmp_1?.let { it != 0 }
        val _tmpLastViewTimestamp: Date?
        val _tmpLong: Long?
        if (_cursor.isNull(_cursorIndexOfLastViewTimestamp)) {
          _tmpLong = null
        } else {
          _tmpLong = _cursor.getLong(_cursorIndexOfLastViewTimestamp)
        }
        _tmpLastViewTimestamp = __dateConverter.toDate(_tmpLong)
        val _tmpNote: String?
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote)
        }
        val _tmpNoteTimestamp: Date?
        val _tmpLong_1: Long?
        if (_cursor.isNull(_cursorIndexOfNoteTimestamp)) {
          _tmpLong_1 = null
        } else {
          _tmpLong_1 = _cursor.getLong(_cursorIndexOfNoteTimestamp)
        }
        _tmpNoteTimestamp = __dateConverter.toDate(_tmpLong_1)
        val _tmpNumViews: Int?
        if (_cursor.isNull(_cursorIndexOfNumViews)) {
          _tmpNumViews = null
        } else {
          _tmpNumViews = _cursor.getInt(_cursorIndexOfNumViews)
        }
        val _tmpRemoteTimestamp: Int?
        if (_cursor.isNull(_cursorIndexOfRemoteTimestamp)) {
          _tmpRemoteTimestamp = null
        } else {
          _tmpRemoteTimestamp = _cursor.getInt(_cursorIndexOfRemoteTimestamp)
        }
        val _tmpStatus: Int?
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus)
        }
        val _tmpRemotePublishedStatus: String?
        if (_cursor.isNull(_cursorIndexOfRemotePublishedStatus)) {
          _tmpRemotePublishedStatus = null
        } else {
          _tmpRemotePublishedStatus = _cursor.getString(_cursorIndexOfRemotePublishedStatus)
        }
        val _tmpPubtypeId: Int?
        if (_cursor.isNull(_cursorIndexOfPubtypeId)) {
          _tmpPubtypeId = null
        } else {
          _tmpPubtypeId = _cursor.getInt(_cursorIndexOfPubtypeId)
        }
        val _tmpExpireddate: Long?
        if (_cursor.isNull(_cursorIndexOfExpireddate)) {
          _tmpExpireddate = null
        } else {
          _tmpExpireddate = _cursor.getLong(_cursorIndexOfExpireddate)
        }
        val _tmpProperties: String?
        if (_cursor.isNull(_cursorIndexOfProperties)) {
          _tmpProperties = null
        } else {
          _tmpProperties = _cursor.getString(_cursorIndexOfProperties)
        }
        val _tmpUserId: Long?
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
        }
        val _tmpPrice: Long?
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null
        } else {
          _tmpPrice = _cursor.getLong(_cursorIndexOfPrice)
        }
        val _tmpSurface: Int?
        if (_cursor.isNull(_cursorIndexOfSurface)) {
          _tmpSurface = null
        } else {
          _tmpSurface = _cursor.getInt(_cursorIndexOfSurface)
        }
        val _tmpRooms: Int?
        if (_cursor.isNull(_cursorIndexOfRooms)) {
          _tmpRooms = null
        } else {
          _tmpRooms = _cursor.getInt(_cursorIndexOfRooms)
        }
        val _tmpPendingTransaction: String?
        if (_cursor.isNull(_cursorIndexOfPendingTransaction)) {
          _tmpPendingTransaction = null
        } else {
          _tmpPendingTransaction = _cursor.getString(_cursorIndexOfPendingTransaction)
        }
        val _tmpCreationDate: Date?
        val _tmpLong_2: Long?
        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
          _tmpLong_2 = null
        } else {
          _tmpLong_2 = _cursor.getLong(_cursorIndexOfCreationDate)
        }
        _tmpCreationDate = __dateConverter.toDate(_tmpLong_2)
        _item = AdDetail(_tmpId,_tmpAdId,_tmpHasLocalChanges,_tmpIsRemoteDisabled,_tmpLastViewTimestamp,_tmpNote,_tmpNoteTimestamp,_tmpNumViews,_tmpRemoteTimestamp,_tmpStatus,_tmpRemotePublishedStatus,_tmpPubtypeId,_tmpExpireddate,_tmpProperties,_tmpUserId,_tmpPrice,_tmpSurface,_tmpRooms,_tmpPendingTransaction,_tmpCreationDate)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.c()
    }
  }

  /**
   * Emits the number of the user's rows whose status shares at least one set bit with statusMask,
   * recomputed whenever AdDetail is invalidated. For status 6 (binary 110), a mask of 4 matches
   * because 6 & 4 = 4, while a mask of 1 does not because 6 & 1 = 0. A mask of 0 matches nothing,
   * so the count is 0.
   */
  public override fun observeCountByStatusMask(statusMask: Int, userId: Long): m20.z0_2<Int> {
    val _sql: String = "SELECT COUNT(*) FROM AdDetail WHERE (status & ?) > 0 AND user_id = ?"
    // Built and filled once, outside the callable, so every re-evaluation reuses the same
    // statement and arguments. A different mask or user needs a new call to this method.
    val _statement: c5.o_2 = c5.o_2.a_2.a(2, _sql)
    var _argIndex: Int = 1
    // statusMask is widened to Long for position 1, and userId fills position 2, matching the two
    // ? in order.
    _statement.R(_argIndex, statusMask.toLong())
    _argIndex = 2
    _statement.R(_argIndex, userId)
    return m20.z0_2(CoroutinesRoom.createFlow(__db, false, arrayOf<String>("AdDetail"), object : Callable<Int> {
      public override fun call(): Int {
        // Each evaluation opens a cursor over the captured statement and closes it in the finally
        // before returning.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int
          if (_cursor.moveToFirst()) {
            val _tmp: Int?
            if (_cursor.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(0)
            }
            // COUNT(*) does not yield NULL, but a NULL or an empty cursor would still map to 0, so
            // every evaluation returns an Int.
            if (_tmp == null) {
              _result = 0
            } else {
              _result = _tmp
            }
          } else {
            _result = 0
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The statement outlives this method because each emission reruns it, so its c() call is
      // deferred to finalize. That runs at most once, when the garbage collector reclaims the
      // callable, and possibly never.
      protected fun finalize() {
        _statement.c()
      }
    }))
  }

  /**
   * One-shot version of observeCountByStatusMask with the same SQL and bit test. Here the
   * statement's c() runs in the finally right after the cursor closes, since nothing reuses it.
   */
  public override fun countByStatusMask(statusMask: Int, userId: Long): Int {
    val _sql: String = "SELECT COUNT(*) FROM AdDetail WHERE (status & ?) > 0 AND user_id = ?"
    val _statement: c5.o_2 = c5.o_2.a_2.a(2, _sql)
    var _argIndex: Int = 1
    _statement.R(_argIndex, statusMask.toLong())
    _argIndex = 2
    _statement.R(_argIndex, userId)
    __db.b()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _result: Int
      // moveToFirst fails only on an empty cursor, which then counts as 0.
      if (_cursor.moveToFirst()) {
        val _tmp: Int?
        if (_cursor.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _cursor.getInt(0)
        }
        if (_tmp == null) {
          _result = 0
        } else {
          _result = _tmp
        }
      } else {
        _result = 0
      }
      return _result
    } finally {
      _cursor.close()
      _statement.c()
    }
  }

  /**
   * Delegates to countOf with the user id as the single argument; a user with no rows gives 0.
   */
  public override fun countByUserId(userId: Long): Int = countOf("SELECT COUNT(*) FROM AdDetail WHERE user_id = ?", userId)

  /**
   * Counts the rows whose _id equals rowId through countOf, giving 0 when no such row exists.
   */
  public override fun countById(rowId: Long): Int = countOf("SELECT COUNT(*) FROM AdDetail WHERE _id = ?", rowId)

  /**
   * Uses the same has_local_changes = 1 and user_id condition as getWithLocalChanges, so it counts
   * the rows that method would return for that user.
   */
  public override fun countUnsynced(userId: Long): Int =
      countOf("SELECT COUNT(*) FROM AdDetail WHERE has_local_changes = 1 AND user_id = ?", userId)

  /**
   * Shared helper for COUNT queries with one argument. The SQL must contain exactly one
   * placeholder, which receives _arg at position 1. The cursor close and the statement's c() both
   * run in the finally on every exit.
   */
  private fun countOf(_sql: String, _arg: Long): Int {
    val _statement: c5.o_2 = c5.o_2.a_2.a(1, _sql)
    _statement.R(1, _arg)
    __db.b()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // Reads column 0 without an isNull test. COUNT(*) without GROUP BY returns one non-NULL row,
      // and an empty cursor falls back to 0.
      return if (_cursor.moveToFirst()) _cursor.getInt(0) else 0
    } finally {
      _cursor.close()
      _statement.c()
    }
  }

  /**
   * Counts the user's rows whose status equals the argument exactly, unlike the mask variants.
   * With a stored status of 6, an argument of 6 counts the row but 4 does not, even though 6 & 4
   * is nonzero.
   */
  public override fun countByStatus(status: Int, userId: Long): Int {
    val _sql: String = "SELECT COUNT(*) FROM AdDetail WHERE status = ? AND user_id = ?"
    val _statement: c5.o_2 = c5.o_2.a_2.a(2, _sql)
    var _argIndex: Int = 1
    // status is widened to Long for position 1, then userId fills position 2, matching the two ?
    // in the SQL in order.
    _statement.R(_argIndex, status.toLong())
    _argIndex = 2
    _statement.R(_argIndex, userId)
    __db.b()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _result: Int
      if (_cursor.moveToFirst()) {
        val _tmp: Int?
        if (_cursor.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _cursor.getInt(0)
        }
        if (_tmp == null) {
          _result = 0
        } else {
          _result = _tmp
        }
      } else {
        _result = 0
      }
      return _result
    } finally {
      _cursor.close()
      _statement.c()
    }
  }

  /**
   * Flow form of countByStatus. The statement is filled once with status and userId, and each
   * invalidation of AdDetail reruns it to emit a fresh exact-match count.
   */
  public override fun observeCountByStatus(status: Int, userId: Long): m20.z0_2<Int> {
    val _sql: String = "SELECT COUNT(*) FROM AdDetail WHERE status = ? AND user_id = ?"
    val _statement: c5.o_2 = c5.o_2.a_2.a(2, _sql)
    var _argIndex: Int = 1
    _statement.R(_argIndex, status.toLong())
    _argIndex = 2
    _statement.R(_argIndex, userId)
    return m20.z0_2(CoroutinesRoom.createFlow(__db, false, arrayOf<String>("AdDetail"), object : Callable<Int> {
      public override fun call(): Int {
        // Runs the statement captured from the enclosing call, so status and userId stay fixed for
        // every emission of this flow.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int
          if (_cursor.moveToFirst()) {
            val _tmp: Int?
            if (_cursor.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(0)
            }
            if (_tmp == null) {
              _result = 0
            } else {
              _result = _tmp
            }
          } else {
            _result = 0
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Same deferred cleanup as in observeCountByStatusMask: c() on the captured statement runs
      // only from finalize, because the flow may rerun the statement until then.
      protected fun finalize() {
        _statement.c()
      }
    }))
  }

  /**
   * Builds the flow behind observeAdsByStatusMask: at most pageSize of the user's rows whose
   * status shares a bit with statusMask, queried again whenever AdDetail is invalidated. Rows are
   * mapped through __entityCursorConverter_AdDetail rather than the OrThrow lookups used by the
   * fixed-SQL list readers.
   */
  public fun queryAdsByStatusMask(
    statusMask: Int,
    pageSize: Int,
    userId: Long,
  ): m20.z0_2<List<AdDetail>> {
    // Rows with is_remote_disabled 0 come before 1 (a NULL would sort ahead of both in ascending
    // order), then the most recently viewed come first. With A (0, viewed 100), B (1, viewed 300)
    // and C (0, viewed 200), the order is C, A, B, and a pageSize of 2 returns C and A.
    val _sql: String =
        "SELECT * FROM AdDetail WHERE (status & ?) > 0 AND user_id = ? ORDER BY is_remote_disabled ASC, lastview_timestamp DESC LIMIT ?"
    val _statement: c5.o_2 = c5.o_2.a_2.a(3, _sql)
    var _argIndex: Int = 1
    _statement.R(_argIndex, statusMask.toLong())
    _argIndex = 2
    _statement.R(_argIndex, userId)
    _argIndex = 3
    // pageSize fills the third placeholder as a Long. SQLite returns no rows for LIMIT 0 and
    // treats a negative LIMIT as having no upper bound.
    _statement.R(_argIndex, pageSize.toLong())
    return m20.z0_2(CoroutinesRoom.createFlow(__db, false, arrayOf<String>("AdDetail"), object : Callable<List<AdDetail>> {
      public override fun call(): List<AdDetail> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Each emission is a new list; a page with no matching rows is emitted as an empty list.
          val _result: ArrayList<AdDetail> = ArrayList(_cursor.count)
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_AdDetail(_cursor))
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Deferred cleanup as in the count flows. The statement keeps its three arguments for every
      // rerun until the callable is reclaimed.
      protected fun finalize() {
        _statement.c()
      }
    }))
  }

  /**
   * Builds the flow with queryAdsByStatusMask using the same three arguments and passes it to
   * o9.b_2.n, whose m20.g_2 result this method returns. Filtering, ordering and the page limit all
   * come from queryAdsByStatusMask.
   */
  public override fun observeAdsByStatusMask(
    statusMask: Int,
    pageSize: Int,
    userId: Long,
  ): m20.g_2<List<AdDetail>> = o9.b_2.n(queryAdsByStatusMask(statusMask, pageSize, userId))

  /**
   * Maps the cursor's current row to an AdDetail without moving the cursor, for queries whose
   * projection this class does not control. getColumnIndex yields -1 for a missing column, and
   * that field then becomes null. A SELECT of only _id and ad_id therefore still produces an
   * entity, with the other eighteen fields null. Positions are looked up again on every call, so
   * each row repeats these twenty lookups.
   */
  public fun __entityCursorConverter_AdDetail(cursor: Cursor): AdDetail {
    val _cursorIndexOfId: Int = getColumnIndex(cursor, "_id")
    val _cursorIndexOfAdId: Int = getColumnIndex(cursor, "ad_id")
    val _cursorIndexOfHasLocalChanges: Int = getColumnIndex(cursor, "has_local_changes")
    val _cursorIndexOfIsRemoteDisabled: Int = getColumnIndex(cursor, "is_remote_disabled")
    val _cursorIndexOfLastViewTimestamp: Int = getColumnIndex(cursor, "lastview_timestamp")
    val _cursorIndexOfNote: Int = getColumnIndex(cursor, "note")
    val _cursorIndexOfNoteTimestamp: Int = getColumnIndex(cursor, "note_timestamp")
    val _cursorIndexOfNumViews: Int = getColumnIndex(cursor, "numviews")
    val _cursorIndexOfRemoteTimestamp: Int = getColumnIndex(cursor, "remote_timestamp")
    val _cursorIndexOfStatus: Int = getColumnIndex(cursor, "status")
    val _cursorIndexOfRemotePublishedStatus: Int = getColumnIndex(cursor, "remote_published_status")
    val _cursorIndexOfPubtypeId: Int = getColumnIndex(cursor, "pubtypeid")
    val _cursorIndexOfExpireddate: Int = getColumnIndex(cursor, "expireddate")
    val _cursorIndexOfProperties: Int = getColumnIndex(cursor, "properties")
    val _cursorIndexOfUserId: Int = getColumnIndex(cursor, "user_id")
    val _cursorIndexOfPrice: Int = getColumnIndex(cursor, "price")
    val _cursorIndexOfSurface: Int = getColumnIndex(cursor, "surface")
    val _cursorIndexOfRooms: Int = getColumnIndex(cursor, "rooms")
    val _cursorIndexOfPendingTransaction: Int = getColumnIndex(cursor, "pending_transaction")
    val _cursorIndexOfCreationDate: Int = getColumnIndex(cursor, "creation_date")
    val _tmpId: Long?
    if (_cursorIndexOfId == -1 || cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null
    } else {
      _tmpId = cursor.getLong(_cursorIndexOfId)
    }
    val _tmpAdId: String?
    if (_cursorIndexOfAdId == -1 || cursor.isNull(_cursorIndexOfAdId)) {
      _tmpAdId = null
    } else {
      _tmpAdId = cursor.getString(_cursorIndexOfAdId)
    }
    val _tmpHasLocalChanges: Boolean?
    if (_cursorIndexOfHasLocalChanges == -1) {
      _tmpHasLocalChanges = null
    } else {
      val _tmp: Int?
      if (cursor.isNull(_cursorIndexOfHasLocalChanges)) {
        _tmp = null
      } else {
        _tmp = cursor.getInt(_cursorIndexOfHasLocalChanges)
      }
      _tmpHasLocalChanges = _tmp?.let { it != 0 }
    }
    val _tmpIsRemoteDisabled: Boolean?
    if (_cursorIndexOfIsRemoteDisabled == -1) {
      _tmpIsRemoteDisabled = null
    } else {
      val _tmp_1: Int?
      if (cursor.isNull(_cursorIndexOfIsRemoteDisabled)) {
        _tmp_1 = null
      } else {
        _tmp_1 = cursor.getInt(_cursorIndexOfIsRemoteDisabled)
      }
      _tmpIsRemoteDisabled = _tmp_1?.let { it != 0 }
    }
    val _tmpLastViewTimestamp: Date?
    if (_cursorIndexOfLastViewTimestamp == -1) {
      _tmpLastViewTimestamp = null
    } else {
      val _tmpLong: Long?
      if (cursor.isNull(_cursorIndexOfLastViewTimestamp)) {
        _tmpLong = null
      } else {
        _tmpLong = cursor.getLong(_cursorIndexOfLastViewTimestamp)
      }
      // A present column reaches toDate even when its value is NULL, so the converter's handling
      // of null decides the field. A missing column skips the converter entirely.
      _tmpLastViewTimestamp = __dateConverter.toDate(_tmpLong)
    }
    val _tmpNote: String?
    if (_cursorIndexOfNote == -1 || cursor.isNull(_cursorIndexOfNote)) {
      _tmpNote = null
    } else {
      _tmpNote = cursor.getString(_cursorIndexOfNote)
    }
    val _tmpNoteTimestamp: Date?
    if (_cursorIndexOfNoteTimestamp == -1) {
      _tmpNoteTimestamp = null
    } else {
      val _tmpLong_1: Long?
      if (cursor.isNull(_cursorIndexOfNoteTimestamp)) {
        _tmpLong_1 = null
      } else {
        _tmpLong_1 = cursor.getLong(_cursorIndexOfNoteTimestamp)
      }
      _tmpNoteTimestamp = __dateConverter.toDate(_tmpLong_1)
    }
    val _tmpNumViews: Int?
    if (_cursorIndexOfNumViews == -1 || cursor.isNull(_cursorIndexOfNumViews)) {
      _tmpNumViews = null
    } else {
      _tmpNumViews = cursor.getInt(_cursorIndexOfNumViews)
    }
    val _tmpRemoteTimestamp: Int?
    if (_cursorIndexOfRemoteTimestamp == -1 || cursor.isNull(_cursorIndexOfRemoteTimestamp)) {
      _tmpRemoteTimestamp = null
    } else {
      _tmpRemoteTimestamp = cursor.getInt(_cursorIndexOfRemoteTimestamp)
    }
    val _tmpStatus: Int?
    if (_cursorIndexOfStatus == -1 || cursor.isNull(_cursorIndexOfStatus)) {
      _tmpStatus = null
    } else {
      _tmpStatus = cursor.getInt(_cursorIndexOfStatus)
    }
    val _tmpRemotePublishedStatus: String?
    if (_cursorIndexOfRemotePublishedStatus == -1 ||
        cursor.isNull(_cursorIndexOfRemotePublishedStatus)) {
      _tmpRemotePublishedStatus = null
    } else {
      _tmpRemotePublishedStatus = cursor.getString(_cursorIndexOfRemotePublishedStatus)
    }
    val _tmpPubtypeId: Int?
    if (_cursorIndexOfPubtypeId == -1 || cursor.isNull(_cursorIndexOfPubtypeId)) {
      _tmpPubtypeId = null
    } else {
      _tmpPubtypeId = cursor.getInt(_cursorIndexOfPubtypeId)
    }
    val _tmpExpireddate: Long?
    if (_cursorIndexOfExpireddate == -1 || cursor.isNull(_cursorIndexOfExpireddate)) {
      _tmpExpireddate = null
    } else {
      _tmpExpireddate = cursor.getLong(_cursorIndexOfExpireddate)
    }
    val _tmpProperties: String?
    if (_cursorIndexOfProperties == -1 || cursor.isNull(_cursorIndexOfProperties)) {
      _tmpProperties = null
    } else {
      _tmpProperties = cursor.getString(_cursorIndexOfProperties)
    }
    val _tmpUserId: Long?
    if (_cursorIndexOfUserId == -1 || cursor.isNull(_cursorIndexOfUserId)) {
      _tmpUserId = null
    } else {
      _tmpUserId = cursor.getLong(_cursorIndexOfUserId)
    }
    val _tmpPrice: Long?
    if (_cursorIndexOfPrice == -1 || cursor.isNull(_cursorIndexOfPrice)) {
      _tmpPrice = null
    } else {
      _tmpPrice = cursor.getLong(_cursorIndexOfPrice)
    }
    val _tmpSurface: Int?
    if (_cursorIndexOfSurface == -1 || cursor.isNull(_cursorIndexOfSurface)) {
      _tmpSurface = null
    } else {
      _tmpSurface = cursor.getInt(_cursorIndexOfSurface)
    }
    val _tmpRooms: Int?
    if (_cursorIndexOfRooms == -1 || cursor.isNull(_cursorIndexOfRooms)) {
      _tmpRooms = null
    } else {
      _tmpRooms = cursor.getInt(_cursorIndexOfRooms)
    }
    val _tmpPendingTransaction: String?
    if (_cursorIndexOfPendingTransaction == -1 || cursor.isNull(_cursorIndexOfPendingTransaction)) {
      _tmpPendingTransaction = null
    } else {
      _tmpPendingTransaction = cursor.getString(_cursorIndexOfPendingTransaction)
    }
    val _tmpCreationDate: Date?
    if (_cursorIndexOfCreationDate == -1) {
      _tmpCreationDate = null
    } else {
      val _tmpLong_2: Long?
      if (cursor.isNull(_cursorIndexOfCreationDate)) {
        _tmpLong_2 = null
      } else {
        _tmpLong_2 = cursor.getLong(_cursorIndexOfCreationDate)
      }
      _tmpCreationDate = __dateConverter.toDate(_tmpLong_2)
    }
    // Same argument order as the other nine AdDetail constructions in this class. A row with every
    // column missing or NULL yields an entity whose fields are all null, including _id.
    return AdDetail(_tmpId,_tmpAdId,_tmpHasLocalChanges,_tmpIsRemoteDisabled,_tmpLastViewTimestamp,_tmpNote,_tmpNoteTimestamp,_tmpNumViews,_tmpRemoteTimestamp,_tmpStatus,_tmpRemotePublishedStatus,_tmpPubtypeId,_tmpExpireddate,_tmpProperties,_tmpUserId,_tmpPrice,_tmpSurface,_tmpRooms,_tmpPendingTransaction,_tmpCreationDate)
  }

  companion object {
    /** No type converter is handed to Room from outside for this DAO. */
    @JvmStatic
    fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
