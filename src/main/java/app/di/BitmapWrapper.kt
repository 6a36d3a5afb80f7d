/*
 * Exposes a Bitmap as an ImageSize, reading width and height live from it on each access.
 */
package app.di

import android.graphics.Bitmap

internal class BitmapWrapper(@JvmField val bitmap: Bitmap) : ImageSize {
    override val width: Int
        get() = bitmap.width
    override val height: Int
        get() = bitmap.height
}
