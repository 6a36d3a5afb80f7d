package gallery

import android.content.Context
import android.graphics.Bitmap

/**
 * [BitmapLoader] that runs the request on the given image loader and blocks until it completes.
 */
class CoilBitmapLoader(val context: Context, val imageLoader: o6.g_2) :
    BitmapLoader {

    override fun load(url: String?, readOnly: Boolean, allowHardware: Boolean): Bitmap? {
        val requestBuilder = z6.h_2.a_2(context)
        requestBuilder.c = url
        requestBuilder.r = allowHardware
        // The cache policy only changes when readOnly is set; otherwise the builder's default
        // stays.
        if (readOnly) {
            requestBuilder.w = z6.b_2.READ_ONLY
        }
        val request = requestBuilder.a()

        // The result is cast without a check, and the call returns only once the request has
        // finished.
        val result = j20.e_2.c(iz.g_2.a, o6.i_2(imageLoader, request, null)) as z6.i_2
        val drawable = result.a()
        // A request that produced no drawable maps to null instead of throwing.
        return if (drawable != null) {
            h3.b_2.a(drawable)
        } else {
            null
        }
    }

    override fun shutdown() {
        imageLoader.shutdown()
    }
}
