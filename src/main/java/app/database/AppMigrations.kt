/*
 * Holds the Room migrations for version ranges between 1 and 27, each Migration object altering
 * tables or rewriting rows for one range. All of them are gathered in migrations. Room applies a
 * Migration when its start and end versions lie on the upgrade path. energyClassMigration is also
 * public and is called directly from the 6→8 migration, so its filter rewrite and index creation
 * run on both paths.
 */
package app.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.transaction
import app.core2.CountryHelper
import app.core2.CurrencyHelper

/**
 * Database migrations
 *
 */
internal object AppMigrations {

    /**
     * Adds lookup indexes on AdDetail and Search columns; plain CREATE INDEX means each statement
     * fails if an index of that name already exists.
     */
    private val migration1To3 = object : Migration(1, 3) {
        // create all indices to the following tables in the migration 1 to 3
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE INDEX idx_addetail_ad_id ON AdDetail(ad_id);")
            database.execSQL("CREATE INDEX idx_addetail_user_id ON AdDetail(user_id);")
            database.execSQL("CREATE INDEX idx_addetail_has_local_changes ON AdDetail(has_local_changes);")
            database.execSQL("CREATE INDEX idx_addetail_status ON AdDetail(status);")
            database.execSQL("CREATE INDEX idx_search_user_id ON Search(user_id);")
            database.execSQL("CREATE INDEX idx_search_has_local_changes ON Search(has_local_changes);")
            database.execSQL("CREATE INDEX idx_search_status ON Search(status);")
        }
    }

    /**
     * Existing AdDetail rows receive 0 in the three new columns through the DEFAULT clause.
     */
    private val migration3To5 = object : Migration(3, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE AdDetail ADD COLUMN price INTEGER DEFAULT 0")
            database.execSQL("ALTER TABLE AdDetail ADD COLUMN surface INTEGER DEFAULT 0")
            database.execSQL("ALTER TABLE AdDetail ADD COLUMN rooms INTEGER DEFAULT 0")
        }
    }

    // migration from CEN1 -> EFEN1 ... from CEN7 -> EFEN3
    val energyClassMigration = object : Migration(5, 6) {
        // Maps the old CEN codes inside the Search.filters text onto EFEN codes, several to one
        // (CEN1 and CEN2 to EFEN1, CEN3 to CEN5 to EFEN2, CEN6 and CEN7 to EFEN3), and drops the
        // CEN8 entry. replace works on substrings, so {"classe_energetica":"CEN4"} becomes
        // {"classe_energetica":"EFEN2"}; no replacement text contains a CEN code, so later
        // statements never rewrite the output of earlier ones.
        override fun migrate(database: SupportSQLiteDatabase) {
            // replace the energy class into the search table
            database.transaction {
                // The eight updates share one transaction, so a failure leaves filters unchanged
                // rather than half mapped.
                execSQL(
                    "UPDATE Search SET filters = replace(filters, ?, ?)",
                    arrayOf("CEN1", "EFEN1")
                )
                execSQL(
                    "UPDATE Search SET filters = replace(filters, ?, ?)",
                    arrayOf("CEN2", "EFEN1")
                )
                execSQL(
                    "UPDATE Search SET filters = replace(filters, ?, ?)",
                    arrayOf("CEN3", "EFEN2")
                )
                execSQL(
                    "UPDATE Search SET filters = replace(filters, ?, ?)",
                    arrayOf("CEN4", "EFEN2")
                )
                execSQL(
                    "UPDATE Search SET filters = replace(filters, ?, ?)",
                    arrayOf("CEN5", "EFEN2")
                )
                execSQL(
                    "UPDATE Search SET filters = replace(filters, ?, ?)",
                    arrayOf("CEN6", "EFEN3")
                )
                execSQL(
                    "UPDATE Search SET filters = replace(filters, ?, ?)",
                    arrayOf("CEN7", "EFEN3")
                )
                // Removes the key together with its leading comma, so only a CEN8 entry that
                // follows another field in the text is matched.
                execSQL(
                    "UPDATE Search SET filters = replace(filters, ?, ?)",
                    arrayOf(",\"classe_energetica\":\"CEN8\"", "")
                )
            }

            // create indexes into the ad details table
            database.execSQL("CREATE INDEX idx_addetail_price ON AdDetail(price);")
            // These indexes need the price, surface and rooms columns, which is why the 6→8
            // migration adds those columns before calling this migration.
            database.execSQL("CREATE INDEX idx_addetail_surface ON AdDetail(surface);")
            database.execSQL("CREATE INDEX idx_addetail_rooms ON AdDetail(rooms);")
        }
    }

    /**
     * Room reads each object's start and end version; an object whose range is not on the upgrade
     * path is never run.
     */
    val migrations = arrayOf(
        migration1To3, migration3To5, energyClassMigration,
        object : Migration(6, 8) {
            // Adds the same three columns as migration3To5 and runs energyClassMigration, but only
            // when AdDetail still lacks rooms, so a database that already went through 3→5 and 5→6
            // is left as it is.
            override fun migrate(db: SupportSQLiteDatabase) {

                val cursor = db.query("PRAGMA table_info('AdDetail')")

                // a flag to know if 'rooms' exist in the current db
                var roomsExist = false

                // check if the table has rooms column
                val roomsIdx = cursor.getColumnIndex("name")
                // Scans every row even after a match; the flag only ever goes from false to true.
                while (cursor.moveToNext()) {
                    val columnName = cursor.getString(roomsIdx)
                    // Compared in lower case, so a column declared as ROOMS or Rooms also counts.
                    if (columnName.lowercase() == "rooms") {
                        roomsExist = true
                    }
                }

                // the migration has already been applied: do not run!
                if (roomsExist) {
                    // The cursor is closed on both exits: here, and after the schema changes
                    // below.
                    cursor.close()
                    return
                }

                db.execSQL("ALTER TABLE AdDetail ADD COLUMN price INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE AdDetail ADD COLUMN surface INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE AdDetail ADD COLUMN rooms INTEGER DEFAULT 0")
                // Must run after the three ALTER statements, since it creates indexes on these new
                // columns.
                energyClassMigration.migrate(db)

                cursor.close()
            }
        },
        object : Migration(8, 9) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Existing ads get 0 for both numbers and an empty string for pending_transaction.
                db.execSQL("ALTER TABLE AdDetail ADD COLUMN expireddate INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE AdDetail ADD COLUMN pubtypeid INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE AdDetail ADD COLUMN pending_transaction TEXT DEFAULT ''")
            }
        },
        object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.apply {
                    execSQL("ALTER TABLE User ADD COLUMN name TEXT DEFAULT ''")
                    execSQL("ALTER TABLE User ADD COLUMN surname TEXT DEFAULT ''")
                    // The default currency code is read from CurrencyHelper when the migration
                    // runs and is written into the column definition.
                    execSQL("ALTER TABLE User ADD COLUMN currency TEXT DEFAULT ${CurrencyHelper.getCurrencyCode()}")
                    execSQL("ALTER TABLE User ADD COLUMN language TEXT DEFAULT ''")
                    execSQL("ALTER TABLE User ADD COLUMN measure TEXT DEFAULT meters")
                }
            }
        },
        object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE User ADD COLUMN email TEXT DEFAULT ''")
            }
        },
        object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.apply {
                    execSQL("ALTER TABLE User ADD COLUMN country TEXT DEFAULT ''")
                    // Every user except _id 1 gets CountryHelper.defaultCountry; the row with _id
                    // 1 keeps the empty default.
                    execSQL(
                        "UPDATE User SET country = ? WHERE _id != ?",
                        arrayOf(CountryHelper.defaultCountry, "1")
                    )
                }
            }
        },
        object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // IF NOT EXISTS lets the statement succeed when the table is already present.
                database.execSQL("""CREATE TABLE IF NOT EXISTS PropertyEvaluation (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    ep_id TEXT,
    user_id INTEGER
)""")
            }
        },
        object : Migration(13, 14) {
            // An empty migration still gives Room a step from 13 to 14, so the version can rise
            // without schema changes.
            override fun migrate(database: SupportSQLiteDatabase) {
                // no schema changes
            }
        },
        object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite accepts an added NOT NULL column only with a non-null default, so
                // existing searches start with counts of 0; the two timestamp columns stay
                // nullable and are NULL for old rows.
                database.execSQL("ALTER TABLE Search ADD COLUMN notificationsCount INTEGER DEFAULT 0 NOT NULL")
                database.execSQL("ALTER TABLE Search ADD COLUMN unreadNotificationsCount INTEGER DEFAULT 0 NOT NULL")
                database.execSQL("ALTER TABLE Search ADD COLUMN lastReceivedPushTimestamp INTEGER")
                database.execSQL("ALTER TABLE Search ADD COLUMN lastInteractionPushTimestamp INTEGER")
            }
        },
        object : Migration(15, 16) {

            override fun migrate(database: SupportSQLiteDatabase) {
                // Both channels start enabled (1) for every existing search.
                database.execSQL("ALTER TABLE Search ADD COLUMN isPushEnabled INTEGER DEFAULT 1 NOT NULL")
                database.execSQL("ALTER TABLE Search ADD COLUMN isEmailEnabled INTEGER DEFAULT 1 NOT NULL")
            }
        },
        object : Migration(16, 17) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // agentId is nullable, so existing users hold NULL there; the Agent table starts
                // empty.
                database.apply {

                    // User table
                    execSQL("ALTER TABLE User ADD COLUMN agentId INTEGER")

                    // Agent table
                    execSQL("CREATE TABLE IF NOT EXISTS `Agent` (`agentId` INTEGER NOT NULL, `agencyId` INTEGER NOT NULL, `token` TEXT NOT NULL, `avatar` TEXT NOT NULL, `role` TEXT NOT NULL, `flagSmartphone` INTEGER NOT NULL, `refreshToken` TEXT NOT NULL, `hasGetrixContract` INTEGER DEFAULT 0 NOT NULL, PRIMARY KEY(`agentId`))")
                }
            }
        },
        // Migration to update users with agentId properly
        object : Migration(17, 18) {

            // Users linked to an agent (agentId set) get their email copied into username, and
            // every search and ad they own is reassigned to the user with _id 1.
            override fun migrate(database: SupportSQLiteDatabase) {
                // Update User
                database.execSQL("UPDATE User SET username = email WHERE agentId NOT NULL")
                // Migrate Search & AdDetail
                database.execSQL(
                    "UPDATE Search SET user_id = ? WHERE user_id IN (SELECT _id FROM User WHERE agentId NOT NULL)",
                    arrayOf("1")
                )
                // The subquery still finds the agent users, because the username update leaves
                // agentId as it is.
                database.execSQL(
                    "UPDATE AdDetail SET user_id = ? WHERE user_id IN (SELECT _id FROM User WHERE agentId NOT NULL)",
                    arrayOf("1")
                )
            }
        },
        object : Migration(18, 19) {

            override fun migrate(database: SupportSQLiteDatabase) {
                database.apply {
                    // The agency columns are nullable, so existing agents read NULL until written.
                    execSQL("ALTER TABLE Agent ADD COLUMN agencyName TEXT")
                    execSQL("ALTER TABLE Agent ADD COLUMN agencyLogo TEXT")
                    execSQL("ALTER TABLE Agent ADD COLUMN agencyAddress TEXT")
                }
            }
        },
        object : Migration(19, 20) {

            override fun migrate(database: SupportSQLiteDatabase) {
                database.apply {
                    execSQL("ALTER TABLE User ADD COLUMN uuid TEXT")
                }
            }
        },
        object : Migration(20, 21) {

            override fun migrate(database: SupportSQLiteDatabase) {
                database.apply {
                    // Plain DROP TABLE requires Sync to exist at version 20; otherwise the
                    // statement throws and the upgrade stops.
                    execSQL("DROP TABLE Sync")
                }
            }
        },
        object : Migration(21, 22) {

            override fun migrate(database: SupportSQLiteDatabase) {
                // no migration
                // just increasing database version
            }
        },
        object : Migration(22, 23) {

            override fun migrate(database: SupportSQLiteDatabase) {
                // Add new fields on the Search table
                database.apply {
                    // Immediate push starts off (0) and daily push starts on (1) for every search.
                    execSQL("ALTER TABLE Search ADD COLUMN isImmediatePushEnabled INTEGER DEFAULT 0 NOT NULL")
                    // The UPDATE must follow both ALTER statements because it writes
                    // isDailyPushEnabled; it reads isEmailEnabled and isPushEnabled, which the
                    // 15→16 migration added.
                    execSQL("ALTER TABLE Search ADD COLUMN isDailyPushEnabled INTEGER DEFAULT 1 NOT NULL")
                    // If user has disabled push for Email and Push let's disable also the daily push
                    execSQL("UPDATE Search SET isDailyPushEnabled = 0 WHERE isEmailEnabled = 0 AND isPushEnabled = 0")
                }
            }
        },
        object : Migration(24, 25) {

            override fun migrate(database: SupportSQLiteDatabase) {
                // The column additions and the copy from Agent run in one transaction, so User is
                // either fully updated or left untouched.
                database.transaction {
                    execSQL("ALTER TABLE User ADD COLUMN token TEXT")
                    execSQL("ALTER TABLE User ADD COLUMN refreshToken TEXT")

                    // The scalar subquery yields NULL for users with no Agent row of the same
                    // agentId, including users whose agentId is NULL, so their token stays NULL;
                    // refreshToken follows the same rule.
                    execSQL("UPDATE User SET token = (SELECT token FROM Agent WHERE agentId = User.agentId)")
                    execSQL("UPDATE User SET refreshToken = (SELECT refreshToken FROM Agent WHERE agentId = User.agentId)")

                    // give the anonymous user (_id = 1) an email
                    execSQL("UPDATE User SET email = 'anonymous@anonymous.com' WHERE _id = 1")
                }
            }
        },
        object : Migration(26, 27) {
            // The value of the transaction block becomes the return value of migrate, so the block
            // ends in Unit to keep the Unit return type.
            override fun migrate(db: SupportSQLiteDatabase) = db.transaction {
                execSQL("ALTER TABLE `Search` ADD COLUMN `notificationTimestamps` TEXT DEFAULT NULL")
                // Clears both push timestamps only on searches whose status is 4; every row starts
                // with NULL notificationTimestamps.
                execSQL("UPDATE `Search` set lastReceivedPushTimestamp = NULL WHERE status = 4")
                execSQL("UPDATE `Search` set lastInteractionPushTimestamp = NULL WHERE status = 4")
                Unit
            }
        }
    )
}
