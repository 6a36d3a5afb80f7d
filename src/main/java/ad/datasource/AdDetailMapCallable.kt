package ad.datasource

import android.database.Cursor
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import it.mivenia.android.model.entity.AdDetail
import java.util.concurrent.Callable

class AdDetailMapCallable(
  val dao: AdDetailDaoImpl,
  query: SimpleSQLiteQuery
) : Callable<List<AdDetail>> {
  val query: SupportSQLiteQuery = query

  override fun call(): List<AdDetail> {
    val _cursor: Cursor = androidx.room.util.query(dao.__db, query, false, null)
    try {
      val _result: MutableList<AdDetail> = ArrayList<AdDetail>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        // Row decoding and column lookup are left to the DAO. The cursor still closes in
        // finally if it throws.
        _result.add(dao.__entityCursorConverter_AdDetail(_cursor))
      }
      return _result
    } finally {
      _cursor.close()
    }
  }
}
