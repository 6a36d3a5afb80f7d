/*
 * Declares bitmap saving plus separate clearing of external and internal caches.
 */
package app.core2

import android.graphics.Bitmap
import java.io.File

interface CacheOperations {
    fun saveBitmap(bitmap: Bitmap): File
    fun clearExternalCache()
    fun clearInternalCache()
}
