/*
 * Moves the schema from version 23 to 24: it adds a nullable creation_date to AdDetail and
 * rebuilds Search through a copy table. The rebuild copies every row into _new_Search, drops the
 * old table, renames the copy and then recreates its three indexes. The statements are passed to
 * HashUtils.execSql in that order, because the indexes must be created on the renamed table.
 */
package app.database

import androidx.activity.OnBackPressedDispatcher
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import util.HashUtils

class Migration23To24 : Migration(23, 24) {
    private val helper = OnBackPressedDispatcher()

    override fun migrate(db: SupportSQLiteDatabase) {
        // The SELECT maps columns by position, so the old unreadNotificationsCount values land in
        // the new totNewAds column. Any old Search column that is not listed here is dropped with
        // the table.
        HashUtils.execSql(
            db,
            "ALTER TABLE `AdDetail` ADD COLUMN `creation_date` INTEGER DEFAULT NULL",
            "CREATE TABLE IF NOT EXISTS `_new_Search` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `creation_timestamp` INTEGER, `filters_hash_code` TEXT, `has_local_changes` INTEGER, `lastmodification_timestamp` INTEGER, `lastview_timestamp` INTEGER, `name` TEXT, `numviews` INTEGER, `remote_id` TEXT, `status` INTEGER, `version` TEXT, `user_id` INTEGER, `filters` TEXT, `lastReceivedPushTimestamp` INTEGER, `lastInteractionPushTimestamp` INTEGER, `isPushEnabled` INTEGER NOT NULL DEFAULT 1, `isEmailEnabled` INTEGER NOT NULL DEFAULT 1, `isImmediatePushEnabled` INTEGER NOT NULL DEFAULT 0, `isDailyPushEnabled` INTEGER NOT NULL DEFAULT 1, `totNewAds` INTEGER NOT NULL DEFAULT 0)",
            "INSERT INTO `_new_Search` (`_id`,`creation_timestamp`,`filters_hash_code`,`has_local_changes`,`lastmodification_timestamp`,`lastview_timestamp`,`name`,`numviews`,`remote_id`,`status`,`version`,`user_id`,`filters`,`lastReceivedPushTimestamp`,`lastInteractionPushTimestamp`,`isPushEnabled`,`isEmailEnabled`,`isImmediatePushEnabled`,`isDailyPushEnabled`,`totNewAds`) SELECT `_id`,`creation_timestamp`,`filters_hash_code`,`has_local_changes`,`lastmodification_timestamp`,`lastview_timestamp`,`name`,`numviews`,`remote_id`,`status`,`version`,`user_id`,`filters`,`lastReceivedPushTimestamp`,`lastInteractionPushTimestamp`,`isPushEnabled`,`isEmailEnabled`,`isImmediatePushEnabled`,`isDailyPushEnabled`,`unreadNotificationsCount` FROM `Search`",
            "DROP TABLE `Search`"
        )
        // Dropping the old Search also removed its indexes, so they are recreated here on the
        // renamed table.
        HashUtils.execSql(
            db,
            "ALTER TABLE `_new_Search` RENAME TO `Search`",
            "CREATE INDEX IF NOT EXISTS `idx_search_has_local_changes` ON `Search` (`has_local_changes`)",
            "CREATE INDEX IF NOT EXISTS `idx_search_status` ON `Search` (`status`)",
            "CREATE INDEX IF NOT EXISTS `idx_search_user_id` ON `Search` (`user_id`)"
        )
    }
}
