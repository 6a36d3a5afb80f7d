package c5

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import g5.f_2

/** Room's SharedSQLiteStatement: b() gives the SQL, a() acquires the statement and c() releases it. */
abstract class r_2(database: RoomDatabase) : SharedSQLiteStatement(database) {
    abstract fun b(): String
    override fun createQuery(): String = b()
    fun a(): f_2 = f_2(acquire())
    fun c(statement: f_2) = release(statement.statement)
}
