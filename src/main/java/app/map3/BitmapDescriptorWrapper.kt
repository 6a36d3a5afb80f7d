/*
 * Holds a Google Maps BitmapDescriptor and hands back the same instance from get().
 */
package app.map3

import map.MapSupplier

class BitmapDescriptorWrapper(private val descriptor: com.google.android.gms.maps.model.BitmapDescriptor) : MapSupplier {
    override fun get(): com.google.android.gms.maps.model.BitmapDescriptor = descriptor
}
