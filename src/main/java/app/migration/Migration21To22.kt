/*
 * Moves the database schema from version 21 to 22 inside one transaction. It marks the User row
 * whose _id is "1" as current, then deletes every non-anonymous user and all AdDetail and Search
 * rows. After the database work commits, it clears the recent-locality preferences store.
 */
package app.migration

import android.content.Context

import it.mivenia.android.geo.locality.data.datasource.RecentLocalitySharedPrefsDataSource

import androidx.room.migration.Migration as SchemaMigration

import androidx.sqlite.db.SupportSQLiteDatabase as SqlDatabase

class Migration21To22(@JvmField val context: Context) : SchemaMigration(21, 22) {

    @Suppress("MagicNumber")
    override fun migrate(db: SqlDatabase) {
        db.beginTransaction()
        try {
            db.execSQL(
                "UPDATE User SET is_current = ? WHERE _id = ?",
                arrayOf<Any>(1, "1")
            )
            db.execSQL("DELETE FROM User WHERE is_anonymous = 0")
            db.execSQL("DELETE FROM AdDetail")
            db.execSQL("DELETE FROM Search")
        } catch (e: Throwable) {
            // On any failure the transaction ends without being marked successful, so the update
            // and deletes roll back before the error is rethrown, and the preferences are left
            // untouched.
            db.endTransaction()
            throw e
        }
        db.setTransactionSuccessful()
        db.endTransaction()
        RecentLocalitySharedPrefsDataSource(context).clear()
    }
}
