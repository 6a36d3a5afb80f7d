/*
 * Static wrappers, callable from Java through @JvmStatic, that forward to Room, the Maps utility
 * library, BitmapDescriptorFactory and ContentResolver; w only validates and returns nothing.
 */
package c0

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import androidx.room.util.appendPlaceholders
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil

/**
 * Shared helpers of the database, map and location code: SQL placeholders, spherical distance and
 * offset, marker bitmaps, content change notices and the location priority check.
 */
class f1_2 {
    companion object {
        /**
         * Appends count question marks joined by commas: a count of 3 gives "?,?,?".
         */
        @JvmStatic
        fun b(count: Int, builder: StringBuilder) = appendPlaceholders(builder, count)

        @JvmStatic
        fun h(from: LatLng, to: LatLng): Double = SphericalUtil.computeDistanceBetween(from, to)

        /**
         * Moves from the start point by distance meters toward heading, given in degrees clockwise
         * from north.
         */
        @JvmStatic
        fun i(from: LatLng, distance: Double, heading: Double): LatLng = SphericalUtil.computeOffset(from, distance, heading)

        @JvmStatic
        fun j(bitmap: Bitmap): BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap)

        @JvmStatic
        fun p(resolver: ContentResolver, uri: Uri) = resolver.notifyChange(uri, null)

        @JvmStatic
        fun w(priority: Int) {
            // require throws IllegalArgumentException with the message below for any value other
            // than these four.
            require(priority == 100 || priority == 102 || priority == 104 || priority == 105) {
                "priority $priority must be a Priority.PRIORITY_* constant"
            }
        }
    }
}
