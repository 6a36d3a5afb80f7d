/*
 * Moves the schema from version 27 to 28 by dropping the ErrorType table; its rows are not kept,
 * and the statement fails if the table is absent.
 */
package app.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import c0.f1_2

class Migration27To28 : Migration(27, 28) {
    private val helper = f1_2()

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            """
                DROP TABLE `ErrorType`
                """.trimIndent()
        )
    }
}
