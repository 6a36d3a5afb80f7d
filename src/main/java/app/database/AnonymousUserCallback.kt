/*
 * Seeds a newly created Room database with an anonymous current-user row in User, inserted inside
 * a transaction during onCreate.
 */
package app.database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import logging.Log2.logErrorWithCause

class AnonymousUserCallback : RoomDatabase.Callback() {
    override fun onCreate(db: SupportSQLiteDatabase) {
        val cv = ContentValues()
        cv.put("_id", "1")
        cv.put("username", "Anonymous")
        cv.put("email", "anonymous@anonymous.com")
        cv.put("is_current", true)
        cv.put("is_anonymous", true)
        cv.put("country", "")
        db.beginTransaction()
        try {
            // CONFLICT_REPLACE overwrites any row that already holds _id 1 instead of failing.
            val id = db.insert(
                "User",
                SQLiteDatabase.CONFLICT_REPLACE,
                cv
            )
            // A failed insert, which returns -1, is only logged; the transaction is still marked
            // successful below.
            if (id == -1L) {
                logErrorWithCause("ImmoDatabaseCallback", "Error occurred when inserting anonymous user", null)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
