/*
 * Loads a bitmap synchronously through the injected image loader.
 */
package gallery

import android.content.Context
import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap

/**
 * [BitmapLoader] that runs the request on the given image loader and blocks until it completes.
 */
class CoilBitmapLoader(val context: Context, val imageLoader: o6.g_2) :
    BitmapLoader {

    override fun load(url: String?, readOnly: Boolean, allowHardware: Boolean): Bitmap? {
        // The request is built first, and then the caller blocks until the loader delivers a
        // result.
        val requestBuilder = z6.h_2.a_2(context)
        requestBuilder.c = url
        requestBuilder.r = allowHardware
        if (readOnly) {
            // Read-only cache policy is applied only when requested; otherwise the builder keeps
            // its default.
            requestBuilder.w = coil.request.CachePolicy.READ_ONLY
        }
        val request = requestBuilder.a()

        // runBlocking parks the calling thread until execute finishes, so calling load on the main
        // thread freezes it.
        val result = kotlinx.coroutines.runBlocking { imageLoader.execute(request) }
        val drawable = result.drawable
        // A result without a drawable yields null rather than an exception.
        return if (drawable != null) {
            drawable.toBitmap()
        } else {
            null
        }
    }

    override fun shutdown() {
        imageLoader.shutdown()
    }
}
