// Stand-in for the event transport library's SQLite event store: the helpers PendingAction calls
// (context id lookup, cursor reading) and the function type its queries run. The stand-in store
// keeps no contexts, so no context id is found.
package resolution

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import cursor.CursorFunction
import transport.EventContext

open class EventDatabase(private val database: SQLiteDatabase) {

    fun getDatabase(): SQLiteDatabase = database

    /** A function the store runs on its database or on a cursor. */
    fun interface EventCallback<T, U> {
        fun apply(arg: T): U
    }

    companion object {
        /** The row id of the given context, or null when the store holds none. */
        fun findContextId(database: SQLiteDatabase, context: EventContext): Long? = null

        /** Applies the function to the cursor and closes it. */
        fun withCursor(cursor: Cursor, function: CursorFunction): Any? = cursor.use { function.apply(it) }
    }
}

/** Stand-in for the store's producer of a value (its database). */
class EventDatabaseStore {
    fun interface DatabaseProducer {
        fun produce(): Any?
    }
}

/** Stand-in for the store's schema helper: only the database it opens is read. */
class DatabaseSchemaHelper(context: android.content.Context?, name: String?, version: Int) :
    android.database.sqlite.SQLiteOpenHelper(context, name, null, version) {
    override fun onCreate(db: SQLiteDatabase) {}

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
