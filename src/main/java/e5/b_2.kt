package e5

import androidx.room.RoomDatabase
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteQuery

/** Room's DBUtil.query. */
object b_2 {
    fun b(db: RoomDatabase, query: SupportSQLiteQuery, maybeCopy: Boolean) = query(db, query, maybeCopy, null)
}
