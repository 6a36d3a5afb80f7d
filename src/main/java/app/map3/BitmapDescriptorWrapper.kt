package app.map3

import map.MapSupplier

/**
 * Holds one descriptor and returns that same instance from get every time.
 */
class BitmapDescriptorWrapper(private val descriptor: bc.b_2) : MapSupplier<bc.b_2> {
    override fun get(): bc.b_2 = descriptor
}
