package ad.datasource

import android.database.Cursor
import g5.a_2
import g5.e_2
import it.mivenia.android.model.entity.AdDetail
import java.util.concurrent.Callable

class AdDetailMapCallable(
  val dao: AdDetailDaoImpl,
  query: a_2
) : Callable<List<AdDetail>> {
  val query: e_2 = query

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
