/*
 * Room migration between versions chosen by the caller that adds a non-null isActiveSearchEnabled
 * flag to Search; existing rows get 0.
 */
package app.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AddActiveSearchColumnMigration(
    startVersion: Int,
    endVersion: Int
) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `Search` ADD COLUMN `isActiveSearchEnabled` INTEGER NOT NULL DEFAULT 0")
    }
}
