/*
 * Single-method interface that supplies a Google Maps BitmapDescriptor and can be written as a
 * lambda.
 */
package map

fun interface MapSupplier {
    fun get(): com.google.android.gms.maps.model.BitmapDescriptor
}
