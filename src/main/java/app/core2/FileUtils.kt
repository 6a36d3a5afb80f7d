/*
 * Manages two file caches: a fixed-name shared image file under the app's internal cache
 * directory, and a per-domain directory under external files storage. FileCacheImpl adapts
 * CacheOperations onto these helpers and always requests unconditional external deletion. Every
 * failure is caught and logged rather than thrown.
 */
package app.core2

import android.content.Context
import android.graphics.Bitmap
import android.preference.PreferenceManager
import it.mivenia.android.domain.AppProvider
import logging.Log2
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/**
 * Helpers for the app's external and internal file caches.
 */
object FileUtils {
    /**
     * Read once, when FileUtils is first used; it names the external cache subdirectory.
     */
    val CACHE_DIR_NAME = AppProvider.appSettings().domain

    class FileCacheImpl(private val context: Context) : CacheOperations {

        override fun saveBitmap(bitmap: Bitmap): File {
            val shareDirectory = File(context.cacheDir, "shared")
            shareDirectory.mkdirs()
            // The name is fixed, so each call overwrites the previous image; if the write fails,
            // the file is still returned.
            val file = File(shareDirectory, "image.jpg")

            try {
                FileOutputStream(file).use { outputStream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                }
            } catch (e: Exception) {
                Log2.debug("FileUtils", "writeFileFromBitmap: %s", e)
            }

            return file
        }

        override fun clearExternalCache() {
            FileUtils.clearExternalCache(context, true)
        }

        override fun clearInternalCache() {
            Log2.debug("FileUtils", "clearInternalCacheDirectory")
            try {
                val sharedCacheDir = File(context.cacheDir, "shared")
                // Created first so the recursive delete always receives an existing directory.
                sharedCacheDir.mkdirs()
                app.files.FileUtils.deleteRecursively(sharedCacheDir)
            } catch (e: Exception) {
                Log2.logErrorWithCause("FileUtils", "clear internal cache error", e)
            }
        }
    }

    fun clearExternalCache(ctx: Context, oldApi: Boolean) {
        Log2.debug("FileUtils", "clearExternalCacheDirectory")
        try {
            if (oldApi) {
                app.files.FileUtils.deleteRecursively(getExternalCacheDir(ctx))
            } else {
                val settings = PreferenceManager.getDefaultSharedPreferences(ctx)
                val validityMillis = settings.getLong("validity_cache", 0)
                // A stored 0, which is also the result when the key is absent, means no timestamp
                // was recorded, so nothing is deleted.
                if (validityMillis == 0L) return

                // Deletes only after more than a day: a timestamp 25 hours old gives 90,000,000
                // ms, which is above 86,400,000.
                if (System.currentTimeMillis() - validityMillis > TimeUnit.DAYS.toMillis(1)) {
                    app.files.FileUtils.deleteRecursively(getExternalCacheDir(ctx))
                }
            }
        } catch (e: Exception) {
            Log2.logErrorWithCause("FileUtils", "clear cache error", e)
        }
    }

    fun getExternalCacheDir(context: Context): File {
        val externalCacheDir = context.getExternalFilesDir(null)
        val dir = File(externalCacheDir, CACHE_DIR_NAME)
        dir.mkdirs()
        return dir
    }

}
