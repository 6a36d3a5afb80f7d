package e5

import android.database.Cursor
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow

/** Room's CursorUtil: a() is getColumnIndex, b() getColumnIndexOrThrow. */
object a_2 {
    fun a(cursor: Cursor, name: String) = getColumnIndex(cursor, name)
    fun b(cursor: Cursor, name: String) = getColumnIndexOrThrow(cursor, name)
}
