/*
 * Wraps a last-location getter. Each read of location calls the getter again, so the value is
 * never cached.
 */
package location2

import android.location.Location

class LocationSupplier(lastLocationGetter: () -> Location?) {

    val locationSupplier: () -> Location? = lastLocationGetter

    val location: Location? get() = locationSupplier()
}
