/*
 * Wraps a Cursor and forwards every call, including close, to it.
 */
package messaging.thread.detail

import android.database.Cursor
import java.io.Closeable

class CursorDelegate(private val cursor: Cursor) : Cursor by cursor, Closeable
