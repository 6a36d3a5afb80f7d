package g5

import androidx.sqlite.db.SupportSQLiteStatement

/** SQLite's SupportSQLiteStatement with the short member names the DAOs call. */
class f_2(val statement: SupportSQLiteStatement) : SupportSQLiteStatement by statement {
    fun v0(index: Int) = bindNull(index)
    fun R(index: Int, value: Long?) = bindLong(index, value!!)
    fun u(index: Int, value: String?) = bindString(index, value!!)
    fun z() = executeUpdateDelete()
}
