/*
 * Converts an Android Bitmap into the map layer's BitmapDescriptorWrapper.
 */
package app.map2

import android.graphics.Bitmap
import app.map3.BitmapDescriptorWrapper

interface BitmapConverter {
    fun toDescriptor(bitmap: Bitmap): BitmapDescriptorWrapper
}
