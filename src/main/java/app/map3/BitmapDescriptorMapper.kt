/*
 * Turns an Android Bitmap into a Google Maps bitmap descriptor and wraps it, so callers see only
 * the BitmapConverter type.
 */
package app.map3

import android.graphics.Bitmap
import app.map2.BitmapConverter

object BitmapDescriptorMapper : BitmapConverter {
    override fun toDescriptor(bitmap: Bitmap): BitmapDescriptorWrapper {
        return BitmapDescriptorWrapper(
            com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap)
        )
    }
}
