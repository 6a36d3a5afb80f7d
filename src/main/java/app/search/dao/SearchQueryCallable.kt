/*
 * Runs a Room query against the owning DAO's database and turns each cursor row into a Search
 * entity. call() resolves every column index by name once and then loops over the rows. In the
 * loop it copies nullable columns behind an isNull check, converts dates through DateConverter,
 * turns integer flags into Booleans, and passes the filters JSON to l_2.j. The cursor is closed in
 * finally on every call, while the query object lives across calls and is released only from
 * finalize(). The column names and conversions mirror what SearchInsertAdapter and
 * SearchUpdateAdapter write.
 */
package app.search.dao

import androidx.room.RoomSQLiteQuery
import converters.DateConverter
import androidx.room.util.getColumnIndexOrThrow
import it.mivenia.android.search.data.entity.Search
import java.util.ArrayList
import java.util.concurrent.Callable

/**
 * owner is read only for its __db field, and the same query object is reused by every call().
 */
class SearchQueryCallable(
  val owner: SearchDaoImpl,
  val query: RoomSQLiteQuery,
) : Callable<List<Search>> {
  /**
   * Builds a fresh list on each call; a result with no rows yields an empty list, not null.
   */
  public override fun call(): List<Search> {
    val __db = owner.__db
    // false tells Room's query helper not to copy the cursor into memory first, and null passes no
    // cancellation signal.
    val _cursor = androidx.room.util.query(__db, query, false, null)
    try {
      // Indices are looked up once per call rather than per row; getColumnIndexOrThrow throws if
      // the projection lacks any of these 22 columns, so every query given to this class must
      // select all Search columns.
      val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "_id")
      val _cursorIndexOfCreationTimestamp = getColumnIndexOrThrow(_cursor, "creation_timestamp")
      val _cursorIndexOfFiltersHashCode = getColumnIndexOrThrow(_cursor, "filters_hash_code")
      val _cursorIndexOfHasLocalChanges = getColumnIndexOrThrow(_cursor, "has_local_changes")
      val _cursorIndexOfLastmodificationTimestamp = getColumnIndexOrThrow(_cursor, "lastmodification_timestamp")
      val _cursorIndexOfLastviewTimestamp = getColumnIndexOrThrow(_cursor, "lastview_timestamp")
      val _cursorIndexOfName = getColumnIndexOrThrow(_cursor, "name")
      val _cursorIndexOfNumviews = getColumnIndexOrThrow(_cursor, "numviews")
      val _cursorIndexOfRemoteId = getColumnIndexOrThrow(_cursor, "remote_id")
      val _cursorIndexOfStatus = getColumnIndexOrThrow(_cursor, "status")
      val _cursorIndexOfVersion = getColumnIndexOrThrow(_cursor, "version")
      val _cursorIndexOfUserId = getColumnIndexOrThrow(_cursor, "user_id")
      val _cursorIndexOfFiltersJson = getColumnIndexOrThrow(_cursor, "filters")
      val _cursorIndexOfLastReceivedPushTimestamp = getColumnIndexOrThrow(_cursor, "lastReceivedPushTimestamp")
      val _cursorIndexOfLastInteractionPushTimestamp = getColumnIndexOrThrow(_cursor, "lastInteractionPushTimestamp")
      val _cursorIndexOfIsPushEnabled = getColumnIndexOrThrow(_cursor, "isPushEnabled")
      val _cursorIndexOfIsEmailEnabled = getColumnIndexOrThrow(_cursor, "isEmailEnabled")
      val _cursorIndexOfIsImmediatePushEnabled = getColumnIndexOrThrow(_cursor, "isImmediatePushEnabled")
      val _cursorIndexOfIsDailyPushEnabled = getColumnIndexOrThrow(_cursor, "isDailyPushEnabled")
      val _cursorIndexOfTotNewAds = getColumnIndexOrThrow(_cursor, "totNewAds")
      val _cursorIndexOfNotificationTimestamps = getColumnIndexOrThrow(_cursor, "notificationTimestamps")
      val _cursorIndexOfIsActiveSearchEnabled = getColumnIndexOrThrow(_cursor, "isActiveSearchEnabled")
      // The row count from getCount() sets the list's initial capacity, so the list does not
      // regrow while rows are added.
      val _result = ArrayList<Search>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: Search
        // A new Search is created for every row, so no entity is shared between rows or between
        // calls.
        _item = Search()
        // Nullable columns are checked with isNull first because the primitive getters such as
        // getLong cannot return null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item._id = null
        } else {
          _item._id = _cursor.getLong(_cursorIndexOfId)
        }
        val _tmpCreationTimestamp: Long?
        if (_cursor.isNull(_cursorIndexOfCreationTimestamp)) {
          _tmpCreationTimestamp = null
        } else {
          _tmpCreationTimestamp = _cursor.getLong(_cursorIndexOfCreationTimestamp)
        }
        // The Long, or null when the column is NULL, is turned into the entity's Date through
        // DateConverter.fromTimestamp.
        _item.creation_timestamp = DateConverter.fromTimestamp(_tmpCreationTimestamp)
        if (_cursor.isNull(_cursorIndexOfFiltersHashCode)) {
          _item.filters_hash_code = null
        } else {
          _item.filters_hash_code = _cursor.getString(_cursorIndexOfFiltersHashCode)
        }
        val _tmpHasLocalChanges: Int?
        if (_cursor.isNull(_cursorIndexOfHasLocalChanges)) {
          _tmpHasLocalChanges = null
        } else {
          _tmpHasLocalChanges = _cursor.getInt(_cursorIndexOfHasLocalChanges)
        }
        // Three states survive the round trip: NULL stays null, 0 becomes false, and any other
        // value, for example 1 or 2, becomes true.
        _item.has_local_changes = _tmpHasLocalChanges?.let { it != 0 }
        if (_cursor.isNull(_cursorIndexOfLastmodificationTimestamp)) {
          _item.lastmodification_timestamp = null
        } else {
          // The value is read as an Int, matching the entity field and the Int the adapters widen
          // to Long when writing.
          _item.lastmodification_timestamp = _cursor.getInt(_cursorIndexOfLastmodificationTimestamp)
        }
        val _tmpLastviewTimestamp: Long?
        if (_cursor.isNull(_cursorIndexOfLastviewTimestamp)) {
          _tmpLastviewTimestamp = null
        } else {
          _tmpLastviewTimestamp = _cursor.getLong(_cursorIndexOfLastviewTimestamp)
        }
        _item.lastview_timestamp = DateConverter.fromTimestamp(_tmpLastviewTimestamp)
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName)
        }
        if (_cursor.isNull(_cursorIndexOfNumviews)) {
          _item.numviews = null
        } else {
          _item.numviews = _cursor.getInt(_cursorIndexOfNumviews)
        }
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _item.remote_id = null
        } else {
          _item.remote_id = _cursor.getString(_cursorIndexOfRemoteId)
        }
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _item.status = null
        } else {
          _item.status = _cursor.getInt(_cursorIndexOfStatus)
        }
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _item.version = null
        } else {
          _item.version = _cursor.getString(_cursorIndexOfVersion)
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.user_id = null
        } else {
          _item.user_id = _cursor.getLong(_cursorIndexOfUserId)
        }
        val _tmpFiltersJson: String?
        if (_cursor.isNull(_cursorIndexOfFiltersJson)) {
          _tmpFiltersJson = null
        } else {
          _tmpFiltersJson = _cursor.getString(_cursorIndexOfFiltersJson)
        }
        // The JSON string, or null for a NULL column, goes to l_2.j, whose result becomes filters;
        // the adapters write this column with AppProvider's Gson.
        _item.filters = l_2.j(_tmpFiltersJson)
        if (_cursor.isNull(_cursorIndexOfLastReceivedPushTimestamp)) {
          _item.lastReceivedPushTimestamp = null
        } else {
          _item.lastReceivedPushTimestamp = _cursor.getLong(_cursorIndexOfLastReceivedPushTimestamp)
        }
        if (_cursor.isNull(_cursorIndexOfLastInteractionPushTimestamp)) {
          _item.lastInteractionPushTimestamp = null
        } else {
          _item.lastInteractionPushTimestamp = _cursor.getLong(_cursorIndexOfLastInteractionPushTimestamp)
        }
        val _tmpIsPushEnabled: Boolean
        // This flag, like the other three flags below and isActiveSearchEnabled, is read with no
        // isNull check, matching the non-null Booleans that the adapters always write as 1 or 0.
        _tmpIsPushEnabled = _cursor.getInt(_cursorIndexOfIsPushEnabled) != 0
        _item.isPushEnabled = _tmpIsPushEnabled
        val _tmpIsEmailEnabled: Boolean
        _tmpIsEmailEnabled = _cursor.getInt(_cursorIndexOfIsEmailEnabled) != 0
        _item.isEmailEnabled = _tmpIsEmailEnabled
        val _tmpIsImmediatePushEnabled: Boolean
        _tmpIsImmediatePushEnabled = _cursor.getInt(_cursorIndexOfIsImmediatePushEnabled) != 0
        _item.isImmediatePushEnabled = _tmpIsImmediatePushEnabled
        val _tmpIsDailyPushEnabled: Boolean
        _tmpIsDailyPushEnabled = _cursor.getInt(_cursorIndexOfIsDailyPushEnabled) != 0
        _item.isDailyPushEnabled = _tmpIsDailyPushEnabled
        // totNewAds is also read straight into a non-null Int with no isNull check.
        _item.totNewAds = _cursor.getInt(_cursorIndexOfTotNewAds)
        if (_cursor.isNull(_cursorIndexOfNotificationTimestamps)) {
          _item.notificationTimestamps = null
        } else {
          _item.notificationTimestamps = _cursor.getString(_cursorIndexOfNotificationTimestamps)
        }
        val _tmpIsActiveSearchEnabled: Boolean
        _tmpIsActiveSearchEnabled = _cursor.getInt(_cursorIndexOfIsActiveSearchEnabled) != 0
        _item.isActiveSearchEnabled = _tmpIsActiveSearchEnabled
        _result.add(_item)
      }
      return _result
    } finally {
      // Closing in finally releases the cursor even when a column lookup or conversion throws; the
      // query itself is left for finalize().
      _cursor.close()
    }
  }

  /**
   * call() may run many times with the same query; query.release() runs only when this object is
   * collected.
   */
  protected fun finalize() {
    query.release()
  }
}
