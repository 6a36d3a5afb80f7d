/*
 * Moves the schema from version 25 to 26 by rebuilding User and Agent with the same create-copy,
 * insert, drop and rename sequence. Each table's statements are passed to HashUtils.execSql in
 * that order, so the copy exists before the original is dropped.
 */
package app.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import b4.b_2
import util.HashUtils

class Migration25To26 : Migration(25, 26) {
    private val converters = b_2()

    override fun migrate(db: SupportSQLiteDatabase) {
        // The User copy reads the old phone1 column into the new phone column. Columns of the old
        // table that are left out of the list are not carried over.
        HashUtils.execSql(
            db,
            "CREATE TABLE IF NOT EXISTS `_new_User` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `surname` TEXT, `is_anonymous` INTEGER, `is_current` INTEGER, `passtoken` TEXT, `phone` TEXT, `username` TEXT, `currency` TEXT, `language` TEXT, `measure` TEXT, `email` TEXT, `country` TEXT, `agentId` INTEGER, `uuid` TEXT, `token` TEXT, `refreshToken` TEXT)",
            "INSERT INTO `_new_User` (`_id`,`name`,`surname`,`is_anonymous`,`is_current`,`passtoken`,`phone`,`username`,`currency`,`language`,`measure`,`email`,`country`,`agentId`,`uuid`,`token`,`refreshToken`) SELECT `_id`,`name`,`surname`,`is_anonymous`,`is_current`,`passtoken`,`phone1`,`username`,`currency`,`language`,`measure`,`email`,`country`,`agentId`,`uuid`,`token`,`refreshToken` FROM `User`",
            "DROP TABLE `User`",
            "ALTER TABLE `_new_User` RENAME TO `User`"
        )
        // Agent keeps its column list, but the new table declares its columns NOT NULL and uses
        // agentId as the primary key. An existing row with a NULL in one of those columns, or a
        // duplicate agentId, would make the INSERT fail.
        HashUtils.execSql(
            db,
            "CREATE TABLE IF NOT EXISTS `_new_Agent` (`agentId` INTEGER NOT NULL, `agencyId` INTEGER NOT NULL, `role` TEXT NOT NULL, `flagSmartphone` INTEGER NOT NULL, `hasGetrixContract` INTEGER NOT NULL, `agencyName` TEXT, `agencyLogo` TEXT, `agencyAddress` TEXT, PRIMARY KEY(`agentId`))",
            "INSERT INTO `_new_Agent` (`agentId`,`agencyId`,`role`,`flagSmartphone`,`hasGetrixContract`,`agencyName`,`agencyLogo`,`agencyAddress`) SELECT `agentId`,`agencyId`,`role`,`flagSmartphone`,`hasGetrixContract`,`agencyName`,`agencyLogo`,`agencyAddress` FROM `Agent`",
            "DROP TABLE `Agent`",
            "ALTER TABLE `_new_Agent` RENAME TO `Agent`"
        )
    }
}
