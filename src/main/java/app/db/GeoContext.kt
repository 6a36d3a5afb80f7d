package app.db

/** The cities database that a geo sync writes to. */
typealias GeoContext = androidx.sqlite.db.SupportSQLiteDatabase
