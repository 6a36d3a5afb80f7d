package app.db

/** A raw query with its bound arguments, as Room's DAOs take it. */
typealias SqlQuery = androidx.sqlite.db.SimpleSQLiteQuery
