/*
 * Implements VersionDao on a CitiesDb. Inserts and deletes are wrapped between __db.c() and a
 * finally that calls __db.j(), and __db.n() runs only after the write returns normally. The latest
 * version is read with one query over all Version rows, and only its first row is mapped.
 */
package sylatra

import android.database.Cursor
import androidx.room.util.getColumnIndexOrThrow
import c5.m_2
import c5.o_2
import g5.f_2
import it.mivenia.android.database.CitiesDb
import it.mivenia.android.geo.version.domain.model.Version
import androidx.room.util.query

class VersionDaoImpl(
  database: CitiesDb
) : VersionDao {
  private val __db: m_2

  private val __insertAdapterOfVersion: VersionInsertionAdapter

  private val __preparedStmtOfDeleteById: DeleteVersionByIdStatement

  init {
    this.__db = database
    this.__insertAdapterOfVersion = VersionInsertionAdapter(database)
    this.__preparedStmtOfDeleteById = DeleteVersionByIdStatement(database)
  }

  public override fun insert(version: Version): Long {
    __db.b()
    __db.c()
    try {
      val _result: Long = __insertAdapterOfVersion.g(version)
      // This is reached only if g returns without throwing; the finally calls __db.j() on both
      // paths.
      __db.n()
      return _result
    } finally {
      __db.j()
    }
  }

  public override fun deleteById(id: Long): Int {
    __db.b()
    val _stmt: f_2 = __preparedStmtOfDeleteById.a()
    // Argument indexes start at 1, and id is the only argument bound.
    var _argIndex: Int = 1
    _stmt.R(_argIndex, id)
    try {
      __db.c()
      try {
        val _result: Int = _stmt.z()
        __db.n()
        return _result
      } finally {
        __db.j()
      }
    } finally {
      // The outer finally passes _stmt back to __preparedStmtOfDeleteById.c on every exit, and it
      // runs after the inner finally has already called __db.j().
      __preparedStmtOfDeleteById.c(_stmt)
    }
  }

  public override fun getLatestVersion(): Version? {
    // Descending id order puts the highest id first. With ids 3, 7 and 5, moveToFirst lands on 7,
    // which is returned; an empty table returns null.
    val _sql: String = "SELECT * FROM Version ORDER BY id DESC"
    val _statement: o_2 = o_2.a_2.a(0, _sql)
    __db.b()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // getColumnIndexOrThrow throws when the column is absent instead of returning -1, so a
      // missing id or geo column fails here.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _columnIndexOfGeo: Int = getColumnIndexOrThrow(_cursor, "geo")
      val _result: Version?
      if (_cursor.moveToFirst()) {
        val _tmpId: Int
        _tmpId = _cursor.getInt(_columnIndexOfId)
        val _tmpGeo = _cursor.getString(_columnIndexOfGeo)
        _result = Version(_tmpId, _tmpGeo)
      } else {
        _result = null
      }
      return _result
    } finally {
      // The cursor is closed and _statement.c() is called even if reading a column throws.
      _cursor.close()
      _statement.c()
    }
  }
}
