/*
 * Works like AdDetailFirstIntCallable: it returns the first column of the first row as an Int, or
 * 0 when there are no rows, closes the cursor in finally and calls c() on finalize.
 */
package ad.datasource

import android.database.Cursor
import c5.m_2
import c5.o_2
import java.util.concurrent.Callable

class AdDetailFirstIntCallable2(
  val dao: AdDetailDaoImpl,
  val query: o_2
) : Callable<Int> {
  fun finalize() {
    query.c()
  }

  override fun call(): Int {
    val _db: m_2 = dao.__db
    val _cursor: Cursor = androidx.room.util.query(_db, query, false, null)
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
    }
  }
}
