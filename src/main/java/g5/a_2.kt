package g5

typealias a_2 = androidx.sqlite.db.SimpleSQLiteQuery
typealias b_2 = androidx.sqlite.db.SupportSQLiteDatabase
typealias e_2 = androidx.sqlite.db.SupportSQLiteQuery
