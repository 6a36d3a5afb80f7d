package location

import android.location.Location
import com.google.android.gms.location.LocationResult
import location2.LocationSupplier
import locationupdates.LocationUpdatesCallback
import com.google.android.gms.location.LocationCallback

/**
 * It adapts a provider-specific location callback
 * into our own [LocationUpdatesCallback]
 *
 * @param callback The callback to forward values to.
 *
 */
class LocationCallbackAdapter(private val callback: LocationUpdatesCallback) : LocationCallback() {
    /**
     * The location is not read here; LastLocationGetter defers it until the supplier is asked.
     */
    override fun onLocationResult(locationResult: LocationResult) {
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
            with(result.locations) { if (isEmpty()) null else get(lastIndex) }
    }
}
