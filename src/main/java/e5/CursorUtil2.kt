package e5

import androidx.room.RoomDatabase
import androidx.room.util.query as dbQuery
import androidx.sqlite.db.SupportSQLiteQuery

/** Room's DBUtil.query. */
object CursorUtil2 {
    fun query(db: RoomDatabase, statement: SupportSQLiteQuery, maybeCopy: Boolean) = dbQuery(db, statement, maybeCopy, null)
}
