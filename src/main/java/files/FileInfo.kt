package files

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns

/**
 * Size and display name of the content at [uri], or null when the resolver has no row for it.
 */
fun ContentResolver.queryFileInfo(uri: Uri): Pair<Long, String>? =
    query(uri, arrayOf(OpenableColumns.SIZE, OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) Pair(cursor.getLong(0), cursor.getString(1)) else null
    }
