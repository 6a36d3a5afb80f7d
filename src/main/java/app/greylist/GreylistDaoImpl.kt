/*
 * Implements GreylistDao over MiveniaDb_Impl: findByAdDbId runs a parameterized SELECT and maps
 * the first row, while insert and update go through statement adapters built once in init. Both
 * writes follow the same bracket: database.b(), database.c(), the adapter call, database.n() on
 * success, and database.j() in finally.
 */
package app.greylist

import android.database.Cursor

import androidx.room.util.getColumnIndexOrThrow
import c5.m_2
import c5.o_2

import it.mivenia.android.database.MiveniaDb_Impl
import it.mivenia.android.model.entity.Greylist
import androidx.room.util.query

internal class GreylistDaoImpl(
  __db: MiveniaDb_Impl,
) : GreylistDao {
  private val database: m_2

  private val insertAdapter: GreylistInsertionAdapter

  private val updateAdapter: GreylistUpdateAdapter

  /**
   * The adapters take the database field, so it must be assigned before they are built.
   */
  init {
    this.database = __db
    this.insertAdapter = GreylistInsertionAdapter(database)
    this.updateAdapter = GreylistUpdateAdapter(database)
  }

  public override fun findByAdDbId(adDbId: Long): Greylist? {
    val _statement: o_2 = o_2.a_2.a(1, "SELECT * FROM Greylist WHERE ad_db_id = ?")
    var _argIndex: Int = 1
    _statement.R(_argIndex, adDbId)
    database.b()
    val _cursor: Cursor = query(database, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
      val _cursorIndexOfAdDbId: Int = getColumnIndexOrThrow(_cursor, "ad_db_id")
      val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
      val _result: Greylist?
      if (_cursor.moveToFirst()) {
        _result = Greylist(
          id = if (_cursor.isNull(_cursorIndexOfId)) null else _cursor.getLong(_cursorIndexOfId),
          adDbId = if (_cursor.isNull(_cursorIndexOfAdDbId)) null else _cursor.getLong(_cursorIndexOfAdDbId),
          status = if (_cursor.isNull(_cursorIndexOfStatus)) null else _cursor.getInt(_cursorIndexOfStatus),
        )
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      _statement.c()
    }
  }

  public override fun update(item: Greylist): Int {
    database.b()
    database.c()
    try {
      val _result: Int = updateAdapter.e(item)
      // n() is reached only when the adapter call returns without throwing; j() runs either way.
      database.n()
      return _result
    } finally {
      database.j()
    }
  }

  public override fun insert(item: Greylist): Long {
    database.b()
    database.c()
    try {
      val _result: Long = insertAdapter.g(item)
      database.n()
      return _result
    } finally {
      database.j()
    }
  }

  companion object {
    /** No type converter is handed to Room from outside for this DAO. */
    @JvmStatic
    fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
