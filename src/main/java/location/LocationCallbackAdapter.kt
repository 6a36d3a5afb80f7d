package location

import android.location.Location
import com.google.android.gms.location.LocationResult
import location2.LocationSupplier
import locationupdates.LocationUpdatesCallback
import yb.d_2

/**
 * It adapts a provider-specific location callback
 * into our own [LocationUpdatesCallback]
 *
 * @param callback The callback to forward values to.
 *
 */
class LocationCallbackAdapter(private val callback: LocationUpdatesCallback) : d_2() {
    /**
     * The location is not read here; LastLocationGetter defers it until the supplier is asked.
     */
    override fun a(locationResult: LocationResult) {
        callback.onLocationResult(
            LocationSupplier(
                LastLocationGetter(
                    locationResult
                )
            )
        )
    }

    /**
     * Returns the last entry of the result list, or null when the list is empty.
     */
    class LastLocationGetter(private val result: LocationResult) : () -> Location? {
        override fun invoke(): Location? =
            with(result.a) { if (isEmpty()) null else get(lastIndex) }
    }
}
