/*
 * Runs the held query on the DAO's database and turns each result row into an AdDetail, returning
 * the rows in cursor order. call() first finds the index of each of the twenty named columns, then
 * walks the cursor. It reads every column so that a NULL stays null, turns integer flags into
 * Booleans and passes three epoch values through the DAO's date converter to get Dates. Each call
 * builds a new list, and the cursor is closed in finally whether decoding finishes or throws.
 * finalize() calls c() on the query when the object is collected.
 */
package ad.datasource

import android.database.Cursor
import c5.m_2
import c5.o_2
import androidx.room.util.getColumnIndexOrThrow
import it.mivenia.android.model.entity.AdDetail
import java.util.concurrent.Callable

/**
 * Uses the DAO only for its database and its date converter; the caller supplies the query, and
 * every call() runs that same query.
 */
class AdDetailListCallable(
  val dao: AdDetailDaoImpl,
  val query: o_2
) : Callable<List<AdDetail>> {
  fun finalize() {
    query.c()
  }

  override fun call(): List<AdDetail> {
    val _db: m_2 = dao.__db
    val _cursor: Cursor = androidx.room.util.query(_db, query, false, null)
    try {
      // Every column is looked up by name before any row is read, so a result that lacks one of
      // these names throws here and the finally block still closes the cursor; extra columns, in
      // any order, are allowed.
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
      val _cursorIndexOfAdId: Int = getColumnIndexOrThrow(_cursor, "ad_id")
      val _cursorIndexOfHasLocalChanges: Int = getColumnIndexOrThrow(_cursor, "has_local_changes")
      val _cursorIndexOfIsRemoteDisabled: Int = getColumnIndexOrThrow(_cursor, "is_remote_disabled")
      val _cursorIndexOfLastviewTimestamp: Int = getColumnIndexOrThrow(_cursor, "lastview_timestamp")
      val _cursorIndexOfNote: Int = getColumnIndexOrThrow(_cursor, "note")
      val _cursorIndexOfNoteTimestamp: Int = getColumnIndexOrThrow(_cursor, "note_timestamp")
      val _cursorIndexOfNumviews: Int = getColumnIndexOrThrow(_cursor, "numviews")
      val _cursorIndexOfRemoteTimestamp: Int = getColumnIndexOrThrow(_cursor, "remote_timestamp")
      val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
      val _cursorIndexOfRemotePublishedStatus: Int = getColumnIndexOrThrow(_cursor, "remote_published_status")
      val _cursorIndexOfPubtypeid: Int = getColumnIndexOrThrow(_cursor, "pubtypeid")
      val _cursorIndexOfExpireddate: Int = getColumnIndexOrThrow(_cursor, "expireddate")
      val _cursorIndexOfProperties: Int = getColumnIndexOrThrow(_cursor, "properties")
      val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
      val _cursorIndexOfPrice: Int = getColumnIndexOrThrow(_cursor, "price")
      val _cursorIndexOfSurface: Int = getColumnIndexOrThrow(_cursor, "surface")
      val _cursorIndexOfRooms: Int = getColumnIndexOrThrow(_cursor, "rooms")
      val _cursorIndexOfPendingTransaction: Int = getColumnIndexOrThrow(_cursor, "pending_transaction")
      val _cursorIndexOfCreationDate: Int = getColumnIndexOrThrow(_cursor, "creation_date")
      // getCount only sets the list's starting size; the loop relies on moveToNext, which starts
      // before the first row, so a cursor with no rows gives an empty list.
      val _result: MutableList<AdDetail> = ArrayList<AdDetail>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: AdDetail
        // Each column is tested with isNull before it is read, so a SQL NULL becomes a Kotlin null
        // rather than whatever value the getter would return; the same pattern repeats for every
        // field below.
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
        // Booleans are stored as integers and any nonzero value reads as true: 1 or 2 give true, 0
        // gives false, and NULL stays null.
        _tmpHasLocalChanges = _tmp?.let { it != 0 }
        val _tmpIsRemoteDisabled: Boolean?
        val _tmp_1: Int?
        if (_cursor.isNull(_cursorIndexOfIsRemoteDisabled)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsRemoteDisabled)
        }
        _tmpIsRemoteDisabled = _tmp_1?.let { it != 0 }
        val _tmpLastviewTimestamp: java.util.Date?
        val _tmp_2: Long?
        if (_cursor.isNull(_cursorIndexOfLastviewTimestamp)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLastviewTimestamp)
        }
        // The raw Long, which may be null, is handed to the DAO's date converter; note_timestamp
        // and creation_date go the same way.
        _tmpLastviewTimestamp = dao.__dateConverter.fromTimestamp(_tmp_2)
        val _tmpNote: String?
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote)
        }
        val _tmpNoteTimestamp: java.util.Date?
        val _tmp_3: Long?
        if (_cursor.isNull(_cursorIndexOfNoteTimestamp)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfNoteTimestamp)
        }
        _tmpNoteTimestamp = dao.__dateConverter.fromTimestamp(_tmp_3)
        val _tmpNumviews: Int?
        if (_cursor.isNull(_cursorIndexOfNumviews)) {
          _tmpNumviews = null
        } else {
          _tmpNumviews = _cursor.getInt(_cursorIndexOfNumviews)
        }
        val _tmpRemoteTimestamp: Int?
        if (_cursor.isNull(_cursorIndexOfRemoteTimestamp)) {
          _tmpRemoteTimestamp = null
        } else {
          // remote_timestamp is read with getInt and kept as an Int, while lastview_timestamp,
          // note_timestamp and creation_date become Dates.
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
        val _tmpPubtypeid: Int?
        if (_cursor.isNull(_cursorIndexOfPubtypeid)) {
          _tmpPubtypeid = null
        } else {
          _tmpPubtypeid = _cursor.getInt(_cursorIndexOfPubtypeid)
        }
        val _tmpExpireddate: Long?
        if (_cursor.isNull(_cursorIndexOfExpireddate)) {
          _tmpExpireddate = null
        } else {
          // expireddate stays a raw Long and does not pass through the date converter.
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
        val _tmpCreationDate: java.util.Date?
        val _tmp_4: Long?
        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfCreationDate)
        }
        _tmpCreationDate = dao.__dateConverter.fromTimestamp(_tmp_4)
        // The arguments are positional, so their order must follow AdDetail's constructor; two
        // neighbours of the same type, such as surface and rooms, would still compile if swapped.
        _item =
            AdDetail(_tmpId,_tmpAdId,_tmpHasLocalChanges,_tmpIsRemoteDisabled,_tmpLastviewTimestamp,_tmpNote,_tmpNoteTimestamp,_tmpNumviews,_tmpRemoteTimestamp,_tmpStatus,_tmpRemotePublishedStatus,_tmpPubtypeid,_tmpExpireddate,_tmpProperties,_tmpUserId,_tmpPrice,_tmpSurface,_tmpRooms,_tmpPendingTransaction,_tmpCreationDate)
        _result.add(_item)
      }
      return _result
    } finally {
      // This runs after a return, a decoding error or a failed column lookup alike, so the cursor
      // never outlives call().
      _cursor.close()
    }
  }
}
