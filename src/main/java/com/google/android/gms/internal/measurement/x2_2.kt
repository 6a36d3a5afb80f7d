package com.google.android.gms.internal.measurement

import android.graphics.Bitmap
import gallery.BitmapLoader

/**
 * The image loader's load with its trailing arguments left at their defaults: [mask] names the
 * defaulted ones (2: read-only, 4: hardware bitmaps), which are then off.
 */
object x2_2 {
    @JvmStatic
    fun b(loader: BitmapLoader, url: String?, readOnly: Boolean, mask: Int): Bitmap? =
        loader.load(url, readOnly && mask and 2 == 0, false)
}
