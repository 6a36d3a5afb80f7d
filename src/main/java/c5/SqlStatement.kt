package c5

import androidx.room.RoomSQLiteQuery

/** Room's RoomSQLiteQuery.acquire, with the argument count first. */
object SqlStatement {
    fun acquire(argCount: Int, sql: String): RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, argCount)
}
