package c5

import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

/** Room's RoomSQLiteQuery with the short member names the DAOs call; a_2.a() acquires, c() releases. */
class o_2 private constructor(val query: RoomSQLiteQuery) : SupportSQLiteQuery by query, SupportSQLiteProgram by query {
    fun v0(index: Int) = query.bindNull(index)
    fun R(index: Int, value: Long) = query.bindLong(index, value)
    fun u(index: Int, value: String?) = if (value == null) query.bindNull(index) else query.bindString(index, value)
    fun c() = query.release()

    object a_2 {
        fun a(argCount: Int, sql: String) = o_2(RoomSQLiteQuery.acquire(sql, argCount))
    }
}
