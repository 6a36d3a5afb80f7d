// Stand-in for the event transport library's cursor readers, selected by kind; kind 6 answers
// whether the cursor holds a row.
package cursor

import android.database.Cursor

class CursorFunction(val kind: Int) {
    fun apply(cursor: Cursor): Any? = cursor.moveToNext()
}
