package database

/** A schema migration of the app's database, as Room runs it. */
typealias DatabaseMigration = androidx.room.migration.Migration
