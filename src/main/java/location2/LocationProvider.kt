package location2

import android.location.Location
import android.os.Looper
import locationupdates.LocationUpdatesCallback

/**
 * getLastLocation may return null. Pass the same callback instance to removeLocationUpdates that
 * was given to requestLocationUpdates.
 */
interface LocationProvider {
    /**
     * Returns the last known location.
     */
    fun getLastLocation(): Location?

    /**
     * Requests location updates configured by [request], delivered to [callback] on [mLooper].
     * [onError] is called if the request fails.
     *
     */
    fun requestLocationUpdates(
        request: LocationRequestConfig,
        callback: LocationUpdatesCallback,
        mLooper: Looper?,
        onError: (Exception) -> Unit,
    )

    /**
     * Stops the location updates delivered to [callback].
     */
    fun removeLocationUpdates(callback: LocationUpdatesCallback)

}
