package gallery

import android.graphics.Bitmap

/**
 * Minimal abstraction over image loading that exposes synchronous bitmap retrieval.
 */
interface BitmapLoader {
    /**
     * Loads the image referenced by [url] synchronously.
     *
     * @param url The resource to fetch.
     * @param allowReadOnly Whether the request should use a read-only cache policy.
     * @param allowHardware Whether hardware backed bitmaps can be returned.
     *
     * @return A bitmap instance, or `null` if the request produced no drawable.
     */
    fun load(url: String?, allowReadOnly: Boolean, allowHardware: Boolean): Bitmap?

    /**
     * Shuts down the underlying loader.
     */
    fun shutdown()
}
